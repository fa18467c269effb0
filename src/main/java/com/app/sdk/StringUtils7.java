package com.app.sdk;

/**
 * Null-safe string checks; hasText also rejects blank text.
 */
public final class StringUtils7 {

    private StringUtils7() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean hasText(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }
}
