/*
 * Orders string-keyed map entries by natural key order; ParamsUtil sorts parameters with it before
 * signing.
 */
package com.bridelia.utils;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {

    @Override
    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
