/*
 * Converts React Native bridge arrays and maps into Java string lists, string arrays, hash maps
 * and JSON objects, and treats a null input as empty.
 */
package com.app.sdk;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * React Native arrays and maps as Java lists, arrays, maps and JSON.
 */
public final class ReactConverter {

    private ReactConverter() {
    }

    public static List<String> toStringList(ReadableArray array) {
        // ReadableArrays gives an empty list for a null array, so toStringArray then gives an
        // empty array.
        return ReadableArrays.toStringList(array);
    }

    public static String[] toStringArray(ReadableArray array) {
        return toStringList(array).toArray(new String[0]);
    }

    public static HashMap<String, Object> toHashMap(ReadableMap map) {
        // A null map gives a new empty HashMap.
        return map == null ? new HashMap<String, Object>() : map.toHashMap();
    }

    public static JSONObject toJsonObject(ReadableMap map) {
        // A null map therefore gives an empty JSON object.
        return new JSONObject(toHashMap(map));
    }
}
