/*
 * Contract for a source of string keys: all its keys as a set, or an array of the keys that match
 * a given string.
 */
package com.app.sdk;

import java.util.Set;

public interface KeyValueSource {
    String[] getKeysMatching(String str);

    Set<String> keys();
}
