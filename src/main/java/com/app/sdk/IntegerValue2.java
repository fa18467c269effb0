/*
 * Adds nothing to IntegerValue: each constructor hands its int, BigInteger or byte array straight
 * to the superclass.
 */
package com.app.sdk;

import java.math.BigInteger;

public class IntegerValue2 extends IntegerValue {
    public IntegerValue2(int i) {
        super(i);
    }

    public IntegerValue2(BigInteger bigInteger) {
        super(bigInteger);
    }

    public IntegerValue2(byte[] bArr) {
        super(bArr);
    }
}
