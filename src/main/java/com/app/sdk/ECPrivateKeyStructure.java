/*
 * Elliptic-curve domain parameters that also carry an object identifier. The two shorter
 * constructors fill in EcConstants.DEFAULT_COFACTOR and a null byte array as needed, then delegate
 * to the full constructor. The full constructor passes everything except the identifier to the
 * superclass.
 */
package com.app.sdk;

import java.math.BigInteger;

public class ECPrivateKeyStructure extends EcDomainParameters {
    private ObjectIdentifier oid;

    /**
     * Uses the default cofactor constant as the fifth argument and null for the byte array.
     */
    public ECPrivateKeyStructure(ObjectIdentifier objectIdentifier, EcCurve curve, EcPoint point, BigInteger bigInteger) {
        this(objectIdentifier, curve, point, bigInteger, EcConstants.DEFAULT_COFACTOR, null);
    }

    public ECPrivateKeyStructure(ObjectIdentifier objectIdentifier, EcCurve curve, EcPoint point, BigInteger bigInteger, BigInteger bigInteger2) {
        this(objectIdentifier, curve, point, bigInteger, bigInteger2, null);
    }

    public ECPrivateKeyStructure(ObjectIdentifier objectIdentifier, EcCurve curve, EcPoint point, BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr) {
        super(curve, point, bigInteger, bigInteger2, bArr);
        this.oid = objectIdentifier;
    }

    /**
     * Returns the object identifier stored at construction, which may be null if null was passed.
     */
    public ObjectIdentifier getCurveParams() {
        return this.oid;
    }
}
