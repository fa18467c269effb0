/*
 * Turns JSON object text into a React Native WritableMap, recursing through nested objects and
 * arrays via toMap and toArray, which call each other. Failure to parse gives an empty map rather
 * than an exception.
 */
package com.app.sdk;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON object text as a React Native map (nested objects and arrays included); an empty map when
 * the text is no JSON object.
 */
public final class JsonConverter {

    private JsonConverter() {
    }

    public static WritableMap toWritableMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return Arguments.createMap();
        }
    }

    private static WritableMap toMap(JSONObject object) throws JSONException {
        WritableMap map = Arguments.createMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            // Boolean is tested before the number branches and NULL before the string fallback, so
            // each JSON value lands in the matching typed put.
            if (value instanceof JSONObject) {
                map.putMap(key, toMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                map.putString(key, String.valueOf(value));
            }
        }
        return map;
    }

    private static WritableArray toArray(JSONArray array) throws JSONException {
        WritableArray list = Arguments.createArray();
        // Applies the same type rules as toMap, in array order.
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONObject) {
                list.pushMap(toMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                list.pushArray(toArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                list.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                list.pushInt((Integer) value);
            } else if (value instanceof Number) {
                list.pushDouble(((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                list.pushNull();
            } else {
                list.pushString(String.valueOf(value));
            }
        }
        return list;
    }
}
