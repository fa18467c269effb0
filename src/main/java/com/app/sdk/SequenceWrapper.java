/*
 * Wraps a sequence whose elements are each ASN.1 sequences and encodes it nested inside a
 * one-element outer sequence. fromObject parses that same outer form, so encoding and parsing
 * round-trip.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

import java.util.Enumeration;

public class SequenceWrapper extends ASN1Object {

    private ASN1Sequence elements;

    private SequenceWrapper(ASN1Sequence inSeq) {
        // The outer sequence must hold exactly one element, as in SEQUENCE { SEQUENCE { a, b } }
        // with a and b sequences; if that element is not a sequence the cast throws
        // ClassCastException.
        if (inSeq.size() != 1) {
            throw new IllegalArgumentException("Bad sequence size: " + inSeq.size());
        }
        this.elements = (ASN1Sequence) inSeq.getObjectAt(0);

        // converts every element of the inner sequence, failing on invalid ones
        Enumeration e = elements.getObjects();
        while (e.hasMoreElements()) {
            ASN1Sequence.getInstance(e.nextElement());
        }
    }

    public SequenceWrapper(ASN1Encodable[] elements) {

        // Elements are not checked here; toArray later throws for any element that is not a
        // sequence.
        this.elements = new DERSequence(elements);
    }

    public static SequenceWrapper fromObject(Object o) {
        if (o instanceof SequenceWrapper) {
            return (SequenceWrapper) o;
        } else if (o != null) {
            // Input that ASN1Sequence.getInstance cannot read makes it throw
            // IllegalArgumentException; only null yields null.
            return new SequenceWrapper(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The DERSequence(ASN1Encodable) constructor builds a one-element sequence, which is the
        // outer layer the private constructor strips.
        return new DERSequence(this.elements);
    }

    public ASN1Encodable[] toArray() {
        ASN1Encodable[] res = new ASN1Encodable[this.elements.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = ASN1Sequence.getInstance(this.elements.getObjectAt(i));
        }

        return res;
    }
}
