package com.bridelia.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 集合工具
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * Replaces each null value with "" (in place) and returns the map.
     */
    public static <K> Map<K, String> repStrMapNull(Map<K, String> map) {
        for (Map.Entry<K, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return map;
    }

    /**
     * Removes the entries whose value is null (in place) and returns the map.
     */
    public static <K, V> Map<K, V> delMapNull(Map<K, V> map) {
        for (Iterator<Map.Entry<K, V>> it = map.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
        return map;
    }
}
