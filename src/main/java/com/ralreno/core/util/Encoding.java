/*
 * Stores account values as UTF-8 Base64 and reads them back; a null value encodes to an empty
 * string.
 */
package com.ralreno.core.util;

import java.nio.charset.StandardCharsets;

/** Reversible encoding of the account values that are kept in preferences. */
public class Encoding {

    public static String encodingCanDecode(String s) {
        if (s == null) return "";
        return Base64.encode(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String decoding(String s) {
        if (s == null || s.length() == 0) return "";
        try {
            return new String(Base64.decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A value that Base64 decoding rejects is returned unchanged.
            return s;
        }
    }
}
