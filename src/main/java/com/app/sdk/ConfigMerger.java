/*
 * Builds a new map from two settings maps without changing either input at the top level; nested
 * maps are copied through the same merge.
 */
package com.app.sdk;

import java.util.HashMap;
import java.util.Map;

/** Merges settings: the override's values win, maps found on both sides are merged in turn. */
public class ConfigMerger {
    @SuppressWarnings("unchecked")
    public static Map merge(Map base, Map override) {
        Map<Object, Object> merged = new HashMap<>();
        if (base != null) {
            for (Object key : base.keySet()) {
                Object value = base.get(key);
                merged.put(key, value instanceof Map ? merge((Map) value, null) : value);
            }
        }
        if (override != null) {
            for (Object key : override.keySet()) {
                Object value = override.get(key);
                Object old = merged.get(key);
                // A map override onto a non-map old value merges with nothing; a non-map override,
                // null included, replaces whatever was there.
                merged.put(key, value instanceof Map ? merge(old instanceof Map ? (Map) old : null, (Map) value) : value);
            }
        }
        return merged;
    }
}
