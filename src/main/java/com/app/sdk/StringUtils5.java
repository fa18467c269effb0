package com.app.sdk;

/**
 * Null-safe string checks and the port number of a probe entry.
 */
public final class StringUtils5 {

    private StringUtils5() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** "host:port" or a bare number; -1 when no port can be read. */
    public static int parsePort(String s) {
        if (isEmpty(s)) {
            return -1;
        }
        String p = s.substring(s.lastIndexOf(':') + 1).trim();
        try {
            return Integer.parseInt(p);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
