/*
 * Holds a three-part ASN.1 sequence: an ObjectIdentifier kept as version, an AlgorithmIdentifier
 * kept as serialNumber, and an optional octet string kept as extensions. fromObject parses an
 * encoded sequence through the private constructor, and toASN1Primitive writes the same layout
 * back with the optional part under an implicit tag 0, so both sides agree on the layout.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class CertificateInfo extends ASN1Object {
    private ASN1OctetString extensions;
    private AlgorithmIdentifier serialNumber;
    private ObjectIdentifier version;

    private CertificateInfo(ASN1Sequence sequence) {
        // Fewer than two elements cannot supply both required parts; a third element is optional.
        if (sequence.size() < 2) {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }
        // The first element must already be an ObjectIdentifier instance, otherwise the cast
        // throws ClassCastException.
        this.version = (ObjectIdentifier) sequence.getObjectAt(0);
        this.serialNumber = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        if (sequence.size() > 2) {
            // Passing false reads the tagged value implicitly, matching the non-explicit tag
            // written by toASN1Primitive.
            this.extensions = ASN1OctetString.getInstance((TaggedValue) sequence.getObjectAt(2), false);
        }
    }

    public CertificateInfo(ObjectIdentifier objectIdentifier, AlgorithmIdentifier algorithmIdentifier, ASN1OctetString aSN1OctetString) {
        this.version = objectIdentifier;
        this.serialNumber = algorithmIdentifier;
        this.extensions = aSN1OctetString;
    }

    /**
     * Returns an existing instance unchanged and null for null; anything else must convert to an
     * ASN1Sequence.
     */
    public static CertificateInfo fromObject(Object obj) {
        if (obj instanceof CertificateInfo) {
            return (CertificateInfo) obj;
        }
        if (obj != null) {
            return new CertificateInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.version);
        aSN1EncodableVector.add(this.serialNumber);
        // Optional third element, encoded with tag [0]
        if (this.extensions != null) {
            aSN1EncodableVector.add(new BerTaggedValue(false, 0, this.extensions));
        }
        return new BERSequence(aSN1EncodableVector);
    }

    public AlgorithmIdentifier getSerialNumber() {
        return this.serialNumber;
    }

    public ObjectIdentifier getVersion() {
        return this.version;
    }

    public ASN1OctetString getExtensions() {
        return this.extensions;
    }
}
