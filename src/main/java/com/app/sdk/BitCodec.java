/*
 * Converts between raw bytes and text made of '0' and '1' characters, eight characters per byte
 * with the most significant bit on the left. Byte order is reversed relative to the text: array
 * index 0 maps to the rightmost eight characters. So {1, 2} becomes "0000001000000001", and
 * parsing that text gives {1, 2} back. Static helpers do the work and the instance methods only
 * route the decoder and encoder overloads to them. Null input yields an empty array, except in
 * encode(Object), which throws for anything but a byte array.
 */
package com.app.sdk;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.EncoderException;

public class BitCodec implements ByteDecoder, ByteEncoder {

    private static final int BIT_MASK_1 = 1;
    private static final int BIT_MASK_2 = 2;
    private static final int BIT_MASK_4 = 4;
    private static final int BIT_MASK_8 = 8;
    private static final int BIT_MASK_16 = 16;
    private static final int BIT_MASK_32 = 32;
    private static final int BIT_MASK_64 = 64;
    private static final int BIT_MASK_128 = 128;

    private static final char[] EMPTY_CHARS = new char[0];
    private static final byte[] EMPTY_BYTES = new byte[0];


    /**
     * BIT_MASKS[k] is bit k, so k also counts back from the rightmost character of an
     * eight-character group.
     */
    private static final int[] BIT_MASKS = new int[]{BIT_MASK_1, BIT_MASK_2, BIT_MASK_4,
            BIT_MASK_8, BIT_MASK_16, BIT_MASK_32, BIT_MASK_64, BIT_MASK_128};

    public static byte[] parseBitBytes(byte[] bits) {
        if (isNullOrEmpty(bits)) {
            return EMPTY_BYTES;
        }
        // Only whole groups of eight count. When the length is not a multiple of eight, the
        // leftmost length % 8 characters are ignored, and input shorter than eight yields an empty
        // array.
        int length = bits.length >> 3;
        byte[] bytes = new byte[length];
        // j is the last character of the group for bytes[i], so groups are walked from the right
        // end leftwards.
        for (int i = 0, j = bits.length - 1; i < length; i++, j -= 8) {
            for (int k = 0; k < BIT_MASKS.length; k++) {
                // Any value other than the code for '1' is read as a zero bit; nothing is
                // rejected.
                if (bits[j - k] == '1') {
                    // For k = 7 the cast gives -128, so a group of eight '1' characters ends as
                    // -1.
                    bytes[i] |= (byte) BIT_MASKS[k];
                }
            }
        }
        return bytes;
    }

    public static byte[] parseBitChars(char[] bits) {
        if (bits == null || bits.length == 0) {
            return EMPTY_BYTES;
        }
        // Same layout and dropping of leftover leading characters as parseBitBytes, but reading
        // chars instead of character codes.
        int length = bits.length >> 3;
        byte[] bytes = new byte[length];
        for (int i = 0, j = bits.length - 1; i < length; i++, j -= 8) {
            for (int k = 0; k < BIT_MASKS.length; k++) {
                if (bits[j - k] == '1') {
                    bytes[i] |= (byte) BIT_MASKS[k];
                }
            }
        }
        return bytes;
    }

    private static boolean isNullOrEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static byte[] bytesToBitBytes(byte[] bytes) {
        if (isNullOrEmpty(bytes)) {
            return EMPTY_BYTES;
        }
        // Eight output entries per input byte; bytes[0] fills the last eight positions.
        int length = bytes.length << 3;
        byte[] bits = new byte[length];
        for (int i = 0, j = bits.length - 1; i < bytes.length; i++, j -= 8) {
            for (int k = 0; k < BIT_MASKS.length; k++) {
                // Masking works on negative bytes too, because sign extension keeps bit 7 set, so
                // -1 becomes "11111111".
                if ((bytes[i] & BIT_MASKS[k]) == 0) {
                    bits[j - k] = (byte) '0';
                } else {
                    bits[j - k] = (byte) '1';
                }
            }
        }

        return bits;
    }

    public static String bytesToBitString(byte[] bytes) {
        return new String(bytesToBitChars(bytes));
    }

    public static char[] bytesToBitChars(byte[] bytes) {
        if (isNullOrEmpty(bytes)) {
            return EMPTY_CHARS;
        }
        int length = bytes.length << 3;
        char[] bits = new char[length];
        for (int i = 0, j = bits.length - 1; i < bytes.length; i++, j -= 8) {
            for (int k = 0; k < BIT_MASKS.length; k++) {
                if ((bytes[i] & BIT_MASKS[k]) == 0) {
                    bits[j - k] = '0';
                } else {
                    bits[j - k] = '1';
                }
            }
        }

        return bits;
    }

    /**
     * Unlike the static helpers this needs an instance; null gives an empty array rather than an
     * exception.
     */
    public byte[] bitStringToBytes(String bits) {
        if (bits == null) {
            return EMPTY_BYTES;
        }
        return BitCodec.parseBitChars(bits.toCharArray());
    }

    @Override
    public Object decode(Object source) throws DecoderException {
        if (source == null) {
            return EMPTY_BYTES;
        }
        if (source instanceof byte[]) {
            return BitCodec.parseBitBytes((byte[]) source);
        }
        if (source instanceof char[]) {
            return BitCodec.parseBitChars((char[]) source);
        } else if (source instanceof String) {
            return BitCodec.parseBitChars(((String) source).toCharArray());
        }
        throw new DecoderException("argument not a byte array");
    }

    @Override
    public byte[] encode(byte[] source) {
        return BitCodec.bytesToBitBytes(source);
    }

    @Override
    public Object encode(Object source) throws EncoderException {
        // Only byte[] passes; null fails the instanceof test and throws too. The result is a
        // char[], whereas encode(byte[]) returns the same bits as character codes in a byte[]. A
        // caller whose argument has static type byte[] gets that other overload.
        if (!(source instanceof byte[])) {
            throw new EncoderException("argument not a byte array");
        }
        return BitCodec.bytesToBitChars((byte[]) source);
    }

    @Override
    public byte[] decode(byte[] source) {
        return BitCodec.parseBitBytes(source);
    }
}
