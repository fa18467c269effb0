package com.app.sdk;

/**
 * Blank check of a string.
 */
public final class StringChecker {

    private StringChecker() {
    }

    public static boolean isNotBlank(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }
}
