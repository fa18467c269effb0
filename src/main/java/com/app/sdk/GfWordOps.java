/*
 * Each element is eight longs, least significant word first, with one bit per coefficient.
 * Addition is XOR. Multiplication shifts and adds, folding the reduction into each shift. Squaring
 * spreads bits, then reduces from the top word down. Inputs are read before z is written, so z may
 * be the same array as an input. 0x125 (293) holds the bits of x^8 + x^5 + x^2 + 1, which x^512
 * becomes after reduction.
 */
package com.app.sdk;

import org.bouncycastle.math.raw.Interleave;

/**
 * Arithmetic on binary field elements held in eight 64-bit words,
 * reduced by x^512 + x^8 + x^5 + x^2 + 1.
 */
public class GfWordOps {
    public static final int LIMBS = 8;

    public static void add(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
        z[7] = x[7] ^ y[7];
    }

    public static void copy(long[] x, long[] z) {
        z[0] = x[0];
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
        z[4] = x[4];
        z[5] = x[5];
        z[6] = x[6];
        z[7] = x[7];
    }

    /**
     * All XOR differences are ORed together and tested once, so every word is read wherever a
     * difference lies.
     */
    public static boolean isEqual(long[] x, long[] y) {
        long diff = 0L;
        long x0 = x[0];
        long y0 = y[0];
        long x1 = x[1];
        long y1 = y[1];
        long x2 = x[2];
        long y2 = y[2];
        long x3 = x[3];
        long y3 = y[3];
        long x4 = x[4];
        long y4 = y[4];
        long x5 = x[5];
        long y5 = y[5];
        long x6 = x[6];
        long y6 = y[6];
        long x7 = x[7];
        long y7 = y[7];
        diff |= x0 ^ y0;
        diff |= x1 ^ y1;
        diff |= x2 ^ y2;
        diff |= x3 ^ y3;
        diff |= x4 ^ y4;
        diff |= x5 ^ y5;
        diff |= x6 ^ y6;
        return (diff |= x7 ^ y7) == 0L;
    }

    /**
     * Reads x two words per outer pass. Bits of lo add the running multiple of y, and bits of hi
     * add that multiple one word higher, with its top word collected in z8. Each pass advances the
     * multiple by x^128: 64 shifts of one bit, then a reduced word rotation.
     */
    public static void multiply(long[] x, long[] y, long[] z) {
        int bit = 0;
        long b0 = y[0];
        long b1 = y[1];
        long b2 = y[2];
        long b3 = y[3];
        long b4 = y[4];
        long b5 = y[5];
        long b6 = y[6];
        long b7 = y[7];
        long z0 = 0L;
        long z8 = 0L;
        long z1 = 0L;
        long z2 = 0L;
        long z3 = 0L;
        long z4 = 0L;
        long z5 = 0L;
        long z6 = 0L;
        long z7 = 0L;
        int word = 0;
        while (word < 8) {
            long lo = x[word];
            long hi = x[word + 1];
            long w6 = b6;
            b6 = b5;
            b5 = b4;
            b4 = b3;
            b3 = b2;
            b2 = b1;
            while (bit < 64) {
                long w1 = b2;
                // Negating a bit 0 or 1 gives all zeros or all ones, so the multiple of y is
                // selected without a branch.
                long maskLo = -(lo & 1L);
                lo >>>= 1;
                z0 ^= b0 & maskLo;
                long maskHi = -(hi & 1L);
                hi >>>= 1;
                z1 = z1 ^ w1 & maskLo ^ b0 & maskHi;
                z2 = z2 ^ b3 & maskLo ^ w1 & maskHi;
                z3 = z3 ^ b4 & maskLo ^ b3 & maskHi;
                z4 = z4 ^ b5 & maskLo ^ b4 & maskHi;
                z5 = z5 ^ b6 & maskLo ^ b5 & maskHi;
                z6 = z6 ^ w6 & maskLo ^ b6 & maskHi;
                z7 = z7 ^ b7 & maskLo ^ w6 & maskHi;
                z8 ^= b7 & maskHi;
                // The arithmetic shift spreads the outgoing bit 511 over the whole word, so 0x125
                // is XORed in only when it is set.
                long carry = b7 >> 63;
                b7 = b7 << 1 | w6 >>> 63;
                w6 = w6 << 1 | b6 >>> 63;
                b6 = b6 << 1 | b5 >>> 63;
                b5 = b5 << 1 | b4 >>> 63;
                b4 = b4 << 1 | b3 >>> 63;
                b2 = w1 << 1 | b0 >>> 63;
                b0 = b0 << 1 ^ carry & 0x125L;
                bit++;
                b3 = b3 << 1 | w1 >>> 63;
            }
            // These lines multiply by x^64 with reduction: the old top word b7 folds into words 0
            // and 1 as b7·(1+x^2+x^5+x^8).
            b1 = b0 ^ b7 >>> 62 ^ b7 >>> 59 ^ b7 >>> 56;
            b0 = b7 ^ b7 << 2 ^ b7 << 5 ^ b7 << 8;
            word += 2;
            b7 = w6;
            bit = 0;
        }
        // z8 holds coefficients from 512 upward and folds in the same way; its right-shifted bits
        // spill into word 1.
        z[0] = z0 ^ (z8 ^ z8 << 2 ^ z8 << 5 ^ z8 << 8);
        z[1] = z1 ^ (z8 >>> 62 ^ z8 >>> 59 ^ z8 >>> 56);
        z[2] = z2;
        z[3] = z3;
        z[4] = z4;
        z[5] = z5;
        z[6] = z6;
        z[7] = z7;
    }

    /**
     * The 8 bits shifted out of x7 fold into z[0] times 1+x^2+x^5+x^8 and cannot spill into z[1].
     * Example: x^511 gives top 0x80, so z[0] is 0x80^0x200^0x1000^0x8000, which is
     * x^7+x^9+x^12+x^15.
     */
    public static void multiplyByX8(long[] x, long[] z) {
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        long x7 = x[7];
        long top = x7 >>> 56;
        z[0] = x0 << 8 ^ top ^ top << 2 ^ top << 5 ^ top << 8;
        z[1] = x1 << 8 | x0 >>> 56;
        z[2] = x2 << 8 | x1 >>> 56;
        z[3] = x3 << 8 | x2 >>> 56;
        z[4] = x4 << 8 | x3 >>> 56;
        z[5] = x5 << 8 | x4 >>> 56;
        z[6] = x6 << 8 | x5 >>> 56;
        z[7] = x7 << 8 | x6 >>> 56;
    }

    /**
     * Example: x^511 leaves zero after the shift and folds to 0x125, which is x^8+x^5+x^2+1.
     */
    public static void multiplyByX(long[] x, long[] z) {
        long x0 = x[0];
        long x1 = x[1];
        long x2 = x[2];
        long x3 = x[3];
        long x4 = x[4];
        long x5 = x[5];
        long x6 = x[6];
        long x7 = x[7];
        z[0] = x0 << 1 ^ x7 >> 63 & 293L;
        z[1] = x1 << 1 | x0 >>> 63;
        z[2] = x2 << 1 | x1 >>> 63;
        z[3] = x3 << 1 | x2 >>> 63;
        z[4] = x4 << 1 | x3 >>> 63;
        z[5] = x5 << 1 | x4 >>> 63;
        z[6] = x6 << 1 | x5 >>> 63;
        z[7] = x7 << 1 | x6 >>> 63;
    }

    public static void setOne(long[] z) {
        z[0] = 1L;
        z[1] = 0L;
        z[2] = 0L;
        z[3] = 0L;
        z[4] = 0L;
        z[5] = 0L;
        z[6] = 0L;
        z[7] = 0L;
    }

    public static void setTwo(long[] z) {
        z[0] = 2L;
        z[1] = 0L;
        z[2] = 0L;
        z[3] = 0L;
        z[4] = 0L;
        z[5] = 0L;
        z[6] = 0L;
        z[7] = 0L;
    }

    public static void setZero(long[] z) {
        z[0] = 0L;
        z[1] = 0L;
        z[2] = 0L;
        z[3] = 0L;
        z[4] = 0L;
        z[5] = 0L;
        z[6] = 0L;
        z[7] = 0L;
    }

    /**
     * In this field, squaring sends coefficient i to position 2i, so expand64To128 spreads each
     * word over two words of a 1024-bit product.
     */
    public static void square(long[] x, long[] z) {
        int index;
        long[] wide = new long[16];
        for (index = 0; index < 8; ++index) {
            Interleave.expand64To128(x[index], wide, index << 1);
        }
        // The loop goes downward because folding word 15 spills into word 8, which must itself be
        // folded later; each word's low part goes 8 words lower and its high spill goes 7 words
        // lower.
        for (index = 16; --index >= 8; ) {
            long high = wide[index];
            int low = index - 8;
            wide[low] = wide[low] ^ high ^ high << 2 ^ high << 5 ^ high << 8;
            int next = low + 1;
            wide[next] = wide[next] ^ high >>> 56 ^ (high >>> 62 ^ high >>> 59);
        }
        copy(wide, z);
    }
}
