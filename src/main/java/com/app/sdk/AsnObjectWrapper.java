/*
 * Wraps an ASN.1 NULL as an ASN1Object, so it can be built directly or converted from a parsed
 * ASN1Null. Its encoded form is just the null it holds.
 */
package com.app.sdk;

import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

public class AsnObjectWrapper extends ASN1Object {
    private ASN1Null value;

    /**
     * A default instance holds the DER NULL singleton.
     */
    public AsnObjectWrapper() {
        this.value = DERNull.INSTANCE;
    }

    private AsnObjectWrapper(ASN1Null object) {
        this.value = object;
    }

    /**
     * Null input and existing wrappers come back unchanged and any ASN1Null is wrapped. Every
     * other type throws IllegalArgumentException naming its class.
     */
    public static AsnObjectWrapper getInstance(Object object) {
        if (object == null || object instanceof AsnObjectWrapper) {
            return (AsnObjectWrapper) object;
        } else if (object instanceof ASN1Null) {
            return new AsnObjectWrapper((ASN1Null) object);
        }
        throw new IllegalArgumentException("Invalid object: " + object.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.value;
    }
}
