/*
 * Converts between byte arrays and hexadecimal text, two digits per byte with the high nibble
 * first; output uses uppercase digits, while parsing accepts either case.
 */
package com.app.sdk;

public class HexCodec {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private static byte[] hexCharsToBytes(char[] hexBits) {
        if ((hexBits.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] result = new byte[hexBits.length >> 1];
        // i moves two characters per pass (once here, once in the body) while j moves one byte, so
        // "1aF0" gives {0x1A, 0xF0}, stored as 26 and -16.
        for (int i = 0, j = 0; i < hexBits.length; i++, j++) {
            int highBit = Character.digit(hexBits[i], 16);
            if (highBit == -1) {
                throw new IllegalArgumentException(
                        "Illegal hexadecimal character at index " + i);
            }
            i++;
            int lowBit = Character.digit(hexBits[i], 16);
            if (lowBit == -1) {
                throw new IllegalArgumentException(
                        "Illegal hexadecimal character at index " + i);
            }
            result[j] = (byte) (((highBit << 4) | lowBit) & 0xff);
        }
        return result;
    }

    public static byte[] hexStringToBytes(String hexString) {
        // A null string throws NullPointerException from toCharArray.
        return hexCharsToBytes(hexString.toCharArray());
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            // The & 0x0F drops the sign extension of a negative byte, so -16 gives indexes 15 and
            // 0, printing "F0".
            sb.append(HEX_DIGITS[(b >> 4) & 0x0F]);
            sb.append(HEX_DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

}
