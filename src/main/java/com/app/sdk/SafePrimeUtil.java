/*
 * Generates a safe prime p = 2q + 1 and finds a quadratic residue modulo p that is not 1, to use
 * as a subgroup generator.
 */
package com.app.sdk;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.BigIntegers;

public class SafePrimeUtil {
    private static final BigInteger TWO = BigInteger.valueOf(2L);
    private static final BigInteger ONE = BigInteger.valueOf(1L);

    /* Генерирует безопасное простое p = 2q + 1 и возвращает {p, q} */
    public static BigInteger[] generateSafePrime(int bits, int certainty, SecureRandom random) {
        int qLength = bits - 1;
        // The minimum NAF weight is a quarter of the bit length, for example 512 for 2048 bits.
        // Candidates p below it are rejected.
        int minWeight = bits >>> 2;

        BigInteger q;
        BigInteger p;
        do {
            q = new BigInteger(qLength, 2, random);
            p = q.shiftLeft(1).add(ONE);
        } while (!p.isProbablePrime(certainty)
                || certainty > 2 && !q.isProbablePrime(certainty - 2)
                || WNafUtil.getNafWeight(p) < minWeight);

        return new BigInteger[]{p, q};
    }

    /**
     * Squaring a random g in [2, p-2] gives an element of the order-q subgroup of squares, and 1
     * is rejected.
     */
    public static BigInteger findGenerator(BigInteger p, BigInteger q, SecureRandom random) {
        BigInteger h;
        BigInteger pMinusTwo = p.subtract(TWO);
        do {
            BigInteger g = BigIntegers.createRandomInRange(TWO, pMinusTwo, random);
            h = g.modPow(TWO, p);
        } while (h.equals(ONE));
        return h;
    }

}
