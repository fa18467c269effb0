/*
 * Immutable bundle of bit length, rounds, count, an optional limit and the SecureRandom to use,
 * each read back through a getter.
 */
package com.app.sdk;

import java.security.SecureRandom;

public class RandomParams
{
    public static final int VARIANT_ONE = 1;
    public static final int VARIANT_TWO = 2;

    private final int bitLength;
    private final int rounds;
    private final int count;
    private final int limit;

    /**
     * Holds the reference as given, with no null check.
     */
    private final SecureRandom random;

    public RandomParams(int bitLength, int rounds, int count, SecureRandom random)
    {
        // The four-argument form stores -1 as the limit, so getLimit then returns -1.
        this(bitLength, rounds, count, random, -1);
    }

    public RandomParams(int bitLength, int rounds, int count, SecureRandom random, int limit)
    {
        this.bitLength = bitLength;
        this.rounds = rounds;
        this.count = count;
        this.limit = limit;
        this.random = random;
    }

    public int getCount()
    {
        return count;
    }

    public int getBitLength()
    {
        return bitLength;
    }

    public int getRounds()
    {
        return rounds;
    }

    public SecureRandom getRandom()
    {
        return random;
    }

    public int getLimit()
    {
        return limit;
    }
}
