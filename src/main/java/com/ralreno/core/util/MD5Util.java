/*
 * Hashes UTF-8 text with MD5 into hex; any failure, a null string included, is logged and gives
 * "".
 */
package com.ralreno.core.util;

import java.security.MessageDigest;

/** MD5 as 32 lower-case hex digits. */
public class MD5Util {

    public static String getMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            // Masking with 0xff turns a negative byte into its 0 to 255 value, printed as two
            // digits.
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            Log.e(e);
            return "";
        }
    }
}
