package com.app.sdk;

import java.util.Map;
import java.util.TreeMap;

/** Builds the signed content of an API request's headers and puts the signature in. */
public class SignUtils {
    public static final String signType = "MD5";

    /** key=value pairs of the headers, sorted by key and joined with '&'; the signature left out. */
    public static String buildSignContent(Map<String, String> headers) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(headers).entrySet()) {
            if (RequestKeys.SIGN.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    public static void putSign(Map<String, String> headers, String sign) {
        headers.put(RequestKeys.SIGN_TYPE, signType);
        headers.put(RequestKeys.SIGN, sign);
    }
}
