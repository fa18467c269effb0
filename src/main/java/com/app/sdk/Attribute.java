/*
 * Wraps a pair, an ObjectIdentifier and then an Archiver, as an ASN.1 object that encodes to a
 * two-element DER sequence in that order. getInstance returns an existing Attribute, or null, as
 * it is, and builds a new one from a sequence by casting its first two elements.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class Attribute extends ASN1Object {

    private ObjectIdentifier first;
    private Archiver second;


    public Attribute(ObjectIdentifier first, Archiver second) {
        this.first = first;
        this.second = second;
    }

    public Attribute(ASN1Sequence sequence) {
        // The elements at 0 and 1 must already be these types, or the cast throws
        // ClassCastException. Any further elements are ignored.
        first = (ObjectIdentifier) sequence.getObjectAt(0);
        second = (Archiver) sequence.getObjectAt(1);
    }


    public static Attribute getInstance(Object obj) {
        if (obj instanceof Attribute || obj == null) {
            return (Attribute) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new Attribute((ASN1Sequence) obj);
        }
        // Any argument that is neither an Attribute, null nor a sequence is rejected here.
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // The identifier goes first because the sequence constructor reads it back from index 0.
        v.add(first);
        v.add(second);

        return new DERSequence(v);
    }


    public ObjectIdentifier getFirst() {
        return first;
    }

    public Archiver getSecond() {
        return second;
    }


    public Encodable[] getSecondItems() {
        return second.getEncodables();
    }
}
