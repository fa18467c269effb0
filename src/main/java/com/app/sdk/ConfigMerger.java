package com.app.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays one settings map over another: a key of the second replaces the first's, and where both
 * hold a map under a key the two maps are merged the same way.
 */
public final class ConfigMerger {

    private ConfigMerger() {
    }

    @SuppressWarnings("unchecked")
    public static Map merge(Map base, Map over) {
        Map<Object, Object> result = base == null ? new HashMap<>() : new HashMap<Object, Object>(base);
        if (over == null) {
            return result;
        }
        for (Object entry : over.entrySet()) {
            Map.Entry<Object, Object> e = (Map.Entry<Object, Object>) entry;
            Object old = result.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                result.put(e.getKey(), merge((Map) old, (Map) e.getValue()));
            } else {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }
}
