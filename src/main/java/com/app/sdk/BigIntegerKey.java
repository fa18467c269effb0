/*
 * Holds one BigInteger key value together with domain parameters, both handed to the KeyParameters
 * base with a true flag.
 */
package com.app.sdk;

import org.bouncycastle.asn1.x9.DomainParameters;

import java.math.BigInteger;

public class BigIntegerKey extends KeyParameters {
    public BigInteger value;

    public BigIntegerKey(BigInteger value, DomainParameters algorithmParams) {
        super(true, algorithmParams);
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }
}
