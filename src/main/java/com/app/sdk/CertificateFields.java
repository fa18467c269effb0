/*
 * Holds and encodes an ASN.1 SEQUENCE made of a serial INTEGER, an optional tagged
 * AlgorithmIdentifier, a second AlgorithmIdentifier and an OCTET STRING. The sequence constructor
 * and getInstance decode that layout. The other two constructors build it with serial 0, and
 * toASN1Primitive writes the fields back as DER in the same order.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class CertificateFields
        extends ASN1Object {
    private ASN1Integer serialNumber;
    private AlgorithmIdentifier issuer;
    private AlgorithmIdentifier subject;
    private ASN1OctetString signature;

    public CertificateFields(ASN1Sequence seq) {
        // index advances past each element read, so an absent optional element shifts the later
        // ones down: with four elements the subject is at position 2, with three at position 1.
        int index = 0;

        this.serialNumber = ((ASN1Integer) seq.getObjectAt(index++));
        // Only a TaggedValue at position 1 is taken as the issuer; anything else leaves issuer
        // null and is read as the subject.
        if ((seq.getObjectAt(index) instanceof TaggedValue)) {
            this.issuer = AlgorithmIdentifier.getInstance((TaggedValue) seq.getObjectAt(index++), false);
        }
        this.subject = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
        this.signature = ((ASN1OctetString) seq.getObjectAt(index));
    }

    public CertificateFields(AlgorithmIdentifier subject, ASN1OctetString signature) {
        // Serial is fixed at 0 and issuer stays null, so encoding gives a three-element sequence.
        this.serialNumber = new ASN1Integer(0L);
        this.subject = subject;
        this.signature = signature;
    }

    public CertificateFields(AlgorithmIdentifier issuer, AlgorithmIdentifier subject, ASN1OctetString signature) {
        this.serialNumber = new ASN1Integer(0L);
        this.issuer = issuer;
        this.subject = subject;
        this.signature = signature;
    }

    /**
     * Returns the object itself if it is already this type, parses any other non-null value as a
     * sequence, and returns null for null.
     */
    public static CertificateFields getInstance(Object obj) {
        if ((obj instanceof CertificateFields)) {
            return (CertificateFields) obj;
        }
        if (obj != null) {
            return new CertificateFields(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public static CertificateFields getInstanceTagged(TaggedValue taggedObject, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(taggedObject, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.serialNumber);
        // The issuer is written only when set, as tag 0 with the explicit flag false, which
        // matches the instanceof test in the parsing constructor.
        if (this.issuer != null) {
            v.add(new TaggedValueNode(false, 0, this.issuer));
        }
        v.add(this.subject);
        v.add(this.signature);
        return new DERSequence(v);
    }

    public ASN1OctetString getSignature() {
        return this.signature;
    }

    public AlgorithmIdentifier getIssuer() {
        return this.issuer;
    }

    public AlgorithmIdentifier getSubject() {
        return this.subject;
    }

    public ASN1Integer getSerialNumber() {
        return this.serialNumber;
    }
}
