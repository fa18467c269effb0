/*
 * Holds the fields of an ASN.1 structure and converts between it and a DER sequence. The sequence
 * constructor reads the version, a tagged issuer, an optional tagged start time, then the
 * signature and extensions, all by position. toASN1Primitive writes them back in the same order,
 * tagging the issuer 0 and the start time 1. getInstance accepts an existing wrapper or anything
 * Asn1Sequence can parse.
 */
package com.app.sdk;

public class TbsCertificateWrapper extends Asn1Object {
    private Asn1Integer version;
    private IssuerIdentifier issuer;
    private SignatureInfo signature;
    private Asn1Sequence extensions;
    private StartTimeValue startTime;

    public TbsCertificateWrapper(Asn1Sequence sequence) {
        boolean z = true;
        this.version = (Asn1Integer) sequence.getObjectAt(0);
        this.issuer = IssuerIdentifier.getInstanceTagged((Asn1TaggedObject) sequence.getObjectAt(1), true);
        int i = 2;
        // the start time is an optional tagged element, so later positions shift by one when it is present
        if (!(sequence.getObjectAt(2) instanceof Asn1TaggedObject)) {
            z = false;
        }
        if (z) {
            this.startTime = StartTimeValue.getInstanceTagged((Asn1TaggedObject) sequence.getObjectAt(2), true);
            i = 2 + 1;
        }
        // Without a start time, the signature is at index 2 and the extensions at 3; with one,
        // they move to 3 and 4.
        int i2 = i + 1;
        this.signature = SignatureInfo.getInstance(sequence.getObjectAt(i));
        this.extensions = (Asn1Sequence) sequence.getObjectAt(i2);
    }

    public TbsCertificateWrapper(IssuerIdentifier issuer, StartTimeValue startTime, SignatureInfo signature, Asn1Sequence extensions) {
        // Objects built this way always carry version 3.
        this.version = new Asn1Integer(3L);
        this.issuer = issuer;
        this.startTime = startTime;
        this.signature = signature;
        this.extensions = extensions;
    }

    public static TbsCertificateWrapper getInstance(Object obj) {
        // An existing wrapper is returned as is, null gives null, and anything else is parsed as a
        // sequence.
        if (obj instanceof TbsCertificateWrapper) {
            return (TbsCertificateWrapper) obj;
        }
        if (obj != null) {
            return new TbsCertificateWrapper(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    public static TbsCertificateWrapper getInstanceTagged(Asn1TaggedObject taggedObject, boolean z) {
        return getInstance(Asn1Sequence.getInstanceTagged(taggedObject, z));
    }

    @Override // com.app.sdk.Asn1Object
    public Asn1Primitive toASN1Primitive() {
        Asn1EncodableVector vector = new Asn1EncodableVector();
        vector.add(this.version);
        vector.add(new DerTaggedObject(true, 0, this.issuer));
        // Leaving out a null start time keeps the output in the layout that the parsing
        // constructor expects.
        if (this.startTime != null) {
            vector.add(new DerTaggedObject(true, 1, this.startTime));
        }
        vector.add(this.signature);
        vector.add(this.extensions);
        return new DerSequence(vector);
    }

    public IssuerIdentifier getIssuer() {
        return this.issuer;
    }

    public SignatureInfo getSignature() {
        return this.signature;
    }

    public Asn1Sequence getExtensions() {
        return this.extensions;
    }

    public StartTimeValue getStartTime() {
        return this.startTime;
    }

    public Asn1Integer getVersion() {
        return this.version;
    }
}
