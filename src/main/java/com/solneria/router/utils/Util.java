/*
 * Converts route parameters between the forms the router passes around. A JSONObject becomes an
 * ordered map, a map entry becomes a typed Bundle entry, a map becomes a URL query string, and a
 * Uri's query becomes a map. getMapFromJsonObject and fromJson call each other to handle nesting,
 * and getBundle calls itself for Map values.
 */
package com.solneria.router.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由参数工具: JSON 与 Map, Map 与 Bundle, 查询串
 */
public class Util {

    /**
     * Puts value into bundle under key with its own type and returns the bundle. A Map becomes a
     * nested Bundle; other values without a Bundle type are put as their text.
     */
    public static Bundle getBundle(Bundle bundle, String key, Object value) {
        // A null value is stored as a null String entry, so the key still exists in the bundle.
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Map) {
            Bundle inner = new Bundle();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                getBundle(inner, String.valueOf(entry.getKey()), entry.getValue());
            }
            bundle.putBundle(key, inner);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable && !(value instanceof Number)) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            bundle.putString(key, value.toString());
        }
        return bundle;
    }

    /**
     * Nested objects become maps and arrays become lists; JSON null becomes null.
     */
    public static Map<String, Object> getMapFromJsonObject(JSONObject json) throws JSONException {
        // The LinkedHashMap keeps the order in which the JSONObject's keys iterator returns the
        // keys.
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return getMapFromJsonObject((JSONObject) value);
        }
        // Recursion covers any mix of nesting: {"a":[1,{"b":null}]} becomes a={1, {b=null}} as a
        // map holding a list holding a map.
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a sentinel object, so it is matched by identity and turned into null.
        // Strings, numbers and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * "a=1&b=x%20y": keys and values URL-encoded as UTF-8.
     */
    public static String buildQuery(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A separator goes before every entry except the first, so {a=1, b=x&y} gives
                // "a=1&b=x%26y", and an empty map gives "".
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is written as the text "null" by String.valueOf, not as an empty
                // value.
                query.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run. It
            // rethrows unchecked so the method declares no checked exception.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * The uri's query parameters (the first value of each); empty for a null or opaque uri.
     */
    public static Map<String, String> parseUriParams(Uri uri) {
        Map<String, String> map = new LinkedHashMap<>();
        // An opaque uri such as mailto:x has no hierarchical query, and getQueryParameterNames
        // would throw on it.
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first decoded value of a repeated name, so "?a=1&a=2"
            // gives a=1.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
