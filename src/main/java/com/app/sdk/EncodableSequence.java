/*
 * Wraps an Archiver as an ASN.1 object, built either from an EncodableVector or by converting
 * another object, and exposes its entries as EncodableElement values.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

public class EncodableSequence
        extends ASN1Object {
    private Archiver sequence;

    public EncodableSequence(EncodableVector v) {
        sequence = new VectorArchiver(v);
    }

    private EncodableSequence(
            Archiver sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the argument itself when it is already an EncodableSequence, null for null, and
     * otherwise a new wrapper around Archiver.getInstance(obj).
     */
    public static EncodableSequence getInstance(Object obj) {
        if (obj instanceof EncodableSequence) {
            return (EncodableSequence) obj;
        }

        if (obj != null) {
            return new EncodableSequence(Archiver.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return toPrimitive();
    }

    public ASN1Primitive toPrimitive() {
        // The Archiver itself serves as the primitive.
        return sequence;
    }

    public EncodableElement[] getElements() {
        EncodableElement[] rv = new EncodableElement[sequence.size()];

        for (int i = 0; i != rv.length; i++) {
            rv[i] = EncodableElement.getInstance(sequence.getObjectAt(i));
        }

        return rv;
    }
}
