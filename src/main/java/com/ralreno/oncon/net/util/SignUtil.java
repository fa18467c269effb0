package com.ralreno.oncon.net.util;

import java.util.Map;
import java.util.TreeMap;

import com.ralreno.core.util.MD5Util;

/** Request signature: md5 of the parameters sorted by name ("k=v&..."), the secret and the body. */
public class SignUtil {

    public static String sign(Map<String, Object> params, String secret, String body) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        b.append(secret == null ? "" : secret).append(body == null ? "" : body);
        return MD5Util.getMD5(b.toString());
    }
}
