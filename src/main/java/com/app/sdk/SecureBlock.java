/*
 * ASN.1 object for the SecureBlock sequence in the class comment: version, algorithm identifier,
 * digest octet string and an optional trailing string. getInstance parses an encoded sequence
 * positionally, the public constructors build one from parts, and toAsn1Object writes the fields
 * back as a DER sequence in the same order, so parsing and encoding round-trip.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.Enumeration;

/**
 * SecureBlock ::= SEQUENCE {
 * version IntegerValue,
 * algorithm AlgorithmIdentifier,
 * digest OCTET STRING,
 * extras STRING OPTIONAL
 * }
 */
public class SecureBlock extends ASN1Object {
    private IntegerValue version;
    private AlgorithmIdentifier algorithm;
    private ASN1OctetString digest;
    private StringValue extras;

    /**
     * Elements are read strictly by position; with fewer than three elements nextElement throws
     * NoSuchElementException.
     */
    private SecureBlock(ASN1Sequence sequence) {
        Enumeration objects = sequence.getObjects();
        this.version = IntegerValue.getInstance(objects.nextElement());
        this.algorithm = AlgorithmIdentifier.getInstance(objects.nextElement());
        this.digest = ASN1OctetString.getInstance(objects.nextElement());
        // Only a fourth element is read as extras; any elements after it are ignored.
        if (objects.hasMoreElements()) {
            this.extras = StringValue.getInstance(objects.nextElement());
        }
    }

    public SecureBlock(IntegerValue integerValue, AlgorithmIdentifier algorithmIdentifier, ASN1OctetString octetString) {
        this.version = integerValue;
        this.algorithm = algorithmIdentifier;
        this.digest = octetString;
        this.extras = null;
    }

    public SecureBlock(IntegerValue integerValue, AlgorithmIdentifier algorithmIdentifier, ASN1OctetString octetString, StringValue stringValue) {
        this.version = integerValue;
        this.algorithm = algorithmIdentifier;
        this.digest = octetString;
        this.extras = stringValue;
    }

    /**
     * An existing SecureBlock is returned as is, anything else non-null is parsed as a sequence,
     * and null yields null.
     */
    public static SecureBlock getInstance(Object obj) {
        if (obj instanceof SecureBlock) {
            return (SecureBlock) obj;
        }
        if (obj != null) {
            return new SecureBlock(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return toAsn1Object();
    }

    /**
     * The order here must match the parsing constructor; extras is left out when null, giving a
     * three-element sequence.
     */
    public ASN1Primitive toAsn1Object() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(this.version);
        vector.add(this.algorithm);
        vector.add(this.digest);
        StringValue stringValue = this.extras;
        if (stringValue != null) {
            vector.add(stringValue);
        }
        return new DERSequence(vector);
    }

    public ASN1OctetString getDigest() {
        return this.digest;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return this.algorithm;
    }

    public StringValue getExtras() {
        return this.extras;
    }

    public IntegerValue getVersion() {
        return this.version;
    }
}
