/*
 * Holds a recipient identifier as an ASN.1 CHOICE: an octet string under an implicit context tag
 * 0, an issuer-and-serial holder, or a raw primitive. getInstance sends any input to the matching
 * constructor, toASN1Primitive encodes whichever value is stored, and getIdentifier and isTagged
 * tell the forms apart by checking for a TaggedValue.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;

public class RecipientIdentifier extends ASN1Object implements ASN1Choice {
    private Encodable identifier;

    public RecipientIdentifier(ASN1OctetString ski) {
        // The false argument makes the tag implicit, so tag 0 replaces the octet string's own tag
        // when encoded.
        this.identifier = new DERTaggedObject(false, 0, ski);
    }

    public RecipientIdentifier(IssuerSerialHolder iAndS) {
        this.identifier = iAndS;
    }

    public RecipientIdentifier(ASN1Primitive id) {
        this.identifier = id;
    }

    public static RecipientIdentifier getInstance(Object o) {
        // A null input returns null rather than throwing.
        if (o == null || o instanceof RecipientIdentifier) {
            return (RecipientIdentifier) o;
        }

        if (o instanceof IssuerSerialHolder) {
            return new RecipientIdentifier((IssuerSerialHolder) o);
        }

        // Must come before the ASN1Primitive check, because an octet string is itself a primitive
        // and would otherwise skip the tag 0 wrapping.
        if (o instanceof ASN1OctetString) {
            return new RecipientIdentifier((ASN1OctetString) o);
        }

        if (o instanceof ASN1Primitive) {
            return new RecipientIdentifier((ASN1Primitive) o);
        }

        throw new IllegalArgumentException("Illegal object in RecipientIdentifier: " + o.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return identifier.toASN1Primitive();
    }

    public Encodable getIdentifier() {
        if (identifier instanceof TaggedValue)
            return ASN1OctetString.getInstance((TaggedValue) identifier, false);
        return IssuerSerialHolder.getInstance(identifier);
    }

    public boolean isTagged() {
        return (identifier instanceof TaggedValue);
    }

}
