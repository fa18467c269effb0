/*
 * Null-safe emptiness check: a null or zero-length string array counts as empty.
 */
package com.app.sdk;

public class ArrayUtils {
    public static boolean isEmpty(String array[]) {
        return (array == null || array.length == 0);
    }
}
