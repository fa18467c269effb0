/*
 * Builds a tagged-reference attribute whose value is a context tag. The tag number marks the form
 * of identity held: 0 for issuer and serial, 1 for a key identifier holder, 2 for a key name octet
 * string.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1OctetString;

public class ContextSpecificTag extends OidValuePair {

    /**
     * Every constructor passes false as the first TaggedValue argument and differs only in tag
     * number.
     */
    public ContextSpecificTag(KeyIdentifierHolder identity) {
        super(TypeOids.taggedReference,
                new WrappedValue(new TaggedValue(false, 1, identity)));
    }

    public ContextSpecificTag(ASN1OctetString keyName) {
        super(TypeOids.taggedReference,
                new WrappedValue(new TaggedValue(false, 2, keyName)));
    }

    public ContextSpecificTag(IssuerSerialHolder issuerAndSerial) {
        super(TypeOids.taggedReference,
                new WrappedValue(new TaggedValue(false, 0, issuerAndSerial)));
    }

}
