/*
 * Signs request parameters: appkey and timestamp are added, then a signcode is computed as the
 * lowercase MD5 hex of the key-sorted entries wrapped in the secret key. The URL overload parses
 * the query into a map and hands it to the map overload, which fills nulls and calls
 * appendSignCode; the URL overload then rebuilds the URL with appendParams. The caller's map is
 * changed in place and returned.
 */
package com.bridelia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsUtil {


    public static String parametersProcessing(String appKey, String secretKey, String timestamp, String url) {
        if (StringUtil.isEmpty(url)) return "";
        Map<String, String> map = new HashMap<>();
        int index = url.indexOf("?");
        // Without a '?' past index 0 the whole URL stays the base.
        if (index > 0) {
            String baseUrl = url.substring(0, index);
            String paramString = url.substring(index);
            String[] split = paramString.split("&");
            for (int i = 0; i < split.length; i++) {
                int equalsCharIndex = split[i].indexOf("=");
                // Pieces without '=' or with an empty name are dropped; a repeated name keeps its
                // last value.
                if (equalsCharIndex > 0) map.put(split[i].substring(0, equalsCharIndex), split[i].substring(equalsCharIndex + 1));
            }
            url = baseUrl;
        }
        return appendParams(url, parametersProcessing(appKey, secretKey, timestamp, map));
    }

    /**
     * 参数处理
     *
     * @param params
     * @return Map
     */
    public static Map<String, String> parametersProcessing(String appKey, String secretKey, String timestamp, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Null values become empty strings so that signing appends nothing for them rather
                // than the text null.
                if (params.get(key) == null) {
                    params.put(key, "");
                }
            }
        }
        // These are set after the caller's entries, so they always override same-named keys passed
        // in.
        params.put("appkey", appKey);
        params.put("timestamp", timestamp);
        return appendSignCode(secretKey, params);
    }

    /**
     * 向指定的URL添加参数值
     *
     * @param url    指定的URL
     * @param params 参数map
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            if (stringBuilder.indexOf("?") < 0) {
                stringBuilder.append("?");
            }

            // Pairs follow the map's iteration order, which for a HashMap is unspecified.
            for (String key : params.keySet()) {
                stringBuilder.append("&").append(key).append("=").append(params.get(key));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 追加签名到数据Map
     *
     * @param secretKey 密钥
     * @return Map
     */
    public static Map<String, String> appendSignCode(String secretKey, Map<String, String> parameters) {
        // 将参数MD5处理
        List<Map.Entry<String, String>> entries = new ArrayList<>(parameters.entrySet());
        // Sorting by key makes the signature independent of map order, e.g. {timestamp=t,
        // appkey=k} with secret s signs "SAPPKEYKTIMESTAMPTS".
        Collections.sort(entries, new EntryKeyComparator());
        StringBuilder sb = new StringBuilder();
        String key, value;
        for (Map.Entry<String, String> entry : entries) {
            key = entry.getKey();
            value = entry.getValue();
            sb.append(key);
            sb.append(value);
        }
        sb.append(secretKey);

        // 追加 SecretKey，再MD5加密
        sb.insert(0, secretKey);
        // The whole string, secret included, is uppercased before hashing; an existing signcode
        // entry is part of the signed text and is then overwritten.
        parameters.put("signcode", textToMD5L32(sb.toString().toUpperCase()));
        return parameters;
    }

    /**
     * 小写32位MD5加密算法
     */
    public static String textToMD5L32(String text) {
        if (StringUtil.isEmpty(text)) return null;
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Shifts negative bytes into 0..255 and zero-pads values below 16, so 16 digest
                // bytes give 32 hex digits: -1 gives ff, 10 gives 0a.
                if (i < 0) i += 256;
                if (i < 16) buf.append(0);
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 大写32位MD5加密算法
     */
    public static String textToMD5U32(String text) {
        return StringUtil.isEmpty(text) ? null : textToMD5L32(text).toUpperCase();
    }
}
