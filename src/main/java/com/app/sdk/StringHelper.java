package com.app.sdk;

/**
 * Empty check of a string.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
