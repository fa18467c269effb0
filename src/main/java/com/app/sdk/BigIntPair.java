/*
 * Parameter holder that carries two BigInteger coordinates and an int parity flag, with value
 * equality over all three fields so instances can be compared or used as hash keys.
 */
package com.app.sdk;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

public class BigIntPair implements CipherParameters {
    private BigInteger pointX;
    private BigInteger pointY;
    /**
     * The two-argument constructor sets this to 0.
     */
    private int parity;

    public BigIntPair(BigInteger x, BigInteger y) {
        this(x, y, 0);
    }

    public BigIntPair(BigInteger x, BigInteger y, int parity) {
        this.pointY = y;
        this.pointX = x;
        this.parity = parity;
    }

    public BigInteger getPointY() {
        return this.pointY;
    }

    public int getParity() {
        return this.parity;
    }

    public BigInteger getPointX() {
        return this.pointX;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BigIntPair)) {
            return false;
        }
        BigIntPair other = (BigIntPair) obj;
        // All three fields must match; parity takes part, so (x, y, 0) and (x, y, 1) are unequal.
        return other.getPointX().equals(this.pointX) && other.getPointY().equals(this.pointY) && other.getParity() == this.parity;
    }

    @Override
    public int hashCode() {
        // XOR mixes the two coordinate hashes and parity is added, so equal objects always hash
        // alike, as equals requires.
        return (getPointX().hashCode() ^ getPointY().hashCode()) + this.parity;
    }
}
