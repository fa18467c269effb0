/*
 * Converts React Native bridge maps and arrays and Android Bundles into new maps: either a typed
 * copy or a flat map with string values. Each method builds and returns a fresh map and leaves its
 * input unchanged. Values are turned into text by string concatenation, so a null value becomes
 * the text "null". The array helper reuses the ReadableMap helper for each element.
 */
package com.app.sdk;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapConverters {


    /**
     * Copies top-level keys type by type. A null input gives an empty map, not null. Nested maps
     * and arrays are rebuilt as new native maps and arrays from the values getMap and getArray
     * return.
     */
    public static WritableMap deepCopy(WritableMap data) {
        WritableMap dest = Arguments.createMap();
        if (data == null)
            return dest;
        // h supplies the key set and the raw Number and Boolean values, while getType on the
        // original map picks the put method.
        Map<String, Object> h = data.toHashMap();
        // A key whose type matches none of the branches below is left out of the copy.
        for (String key : h.keySet()) {
            ReadableType type = data.getType(key);
            if (ReadableType.String == type) {
                dest.putString(key, data.getString(key));
            } else if (ReadableType.Number == type) {
                dest.putDouble(key, (Double) h.get(key));
            } else if (ReadableType.Boolean == type) {
                dest.putBoolean(key, (Boolean) h.get(key));
            } else if (ReadableType.Map == type) {
                dest.putMap(key, Arguments.makeNativeMap(data.getMap(key).toHashMap()));
            } else if (ReadableType.Array == type) {
                dest.putArray(key, Arguments.makeNativeArray(data.getArray(key).toArrayList()));
            } else if (ReadableType.Null == type) {
                dest.putNull(key);
            }
        }
        return dest;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = Arguments.createMap();
        // A null bundle is swapped for an empty one, so the loop runs zero times and an empty map
        // comes back.
        if (bundle == null)
            bundle = new Bundle();

        for (String key : bundle.keySet()) {
            // Every value, whatever its type, is stored as a string, and a key holding null maps
            // to "null".
            map.putString(key, "" + bundle.get(key));
        }
        return map;
    }

    public static HashMap<String, String> toStringMap(Map<String, Object> h) {
        HashMap<String, String> map = new HashMap<>();
        // Null and empty input both give an empty map.
        if (h != null && !h.isEmpty()) {
            for (String key : h.keySet()) {
                map.put(key, "" + h.get(key));
            }
        }
        return map;
    }

    public static HashMap<String, String> readableToStringMap(ReadableMap data) {
        HashMap<String, String> map = new HashMap<>();
        if (data != null) {
            Map<String, Object> h = data.toHashMap();
            if (!h.isEmpty()) {
                for (String key : h.keySet()) {
                    map.put(key, "" + h.get(key));
                }
            }
        }
        return map;
    }

    public static HashMap<String, String> writableToStringMap(WritableMap data) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, Object> h = data.toHashMap();
        if (!h.isEmpty()) {
            for (String key : h.keySet()) {
                map.put(key, "" + h.get(key));
            }
        }
        return map;
    }

    /**
     * Each element is read as a map and flattened with readableToStringMap, and the list of those
     * maps is stored as one string under title, so the result has exactly one entry. For example,
     * title "items" with one element {id: "a"} gives items -> "[{id=a}]".
     */
    public static HashMap<String, String> arrayToStringMap(String title, WritableArray readableArray) {
        HashMap<String, String> map = new HashMap<>();
        List<HashMap<String, String>> mapList = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap item = readableArray.getMap(i);
            mapList.add(readableToStringMap(item));
        }
        map.put(title, mapList.toString());
        return map;
    }
}
