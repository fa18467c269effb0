/*
 * Thin wrappers over android.util.Base64. The single-argument encode and decode fix the NO_WRAP
 * flag, so encoded text has no line breaks; the overloads that take flags pass them through
 * unchanged.
 */
package com.ralreno.core.util;

/** Base64 of the IM core, on android.util.Base64 (no line breaks). */
public class Base64 {

    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    public static String encode(byte[] data) {
        // For example, the bytes of "hi" encode to "aGk=".
        return android.util.Base64.encodeToString(data, NO_WRAP);
    }

    public static byte[] encode(byte[] data, int flags) {
        return android.util.Base64.encode(data, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, NO_WRAP);
    }

    public static byte[] decode(String s, int flags) {
        return android.util.Base64.decode(s, flags);
    }

    public static byte[] decode(byte[] s, int flags) {
        return android.util.Base64.decode(s, flags);
    }
}
