package com.app.sdk;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * A React Native map as a plain map (nested maps and arrays become maps and lists).
 */
public final class ReadableMapUtils {

    private ReadableMapUtils() {
    }

    public static Map<String, Object> toMap(ReadableMap map) {
        return map == null ? new HashMap<String, Object>() : map.toHashMap();
    }
}
