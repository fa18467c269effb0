package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class SequencePair2 extends ASN1Object {

    private ObjectIdentifier first;
    private Archiver second;


    public SequencePair2(ObjectIdentifier first, Archiver second) {
        this.first = first;
        this.second = second;
    }

    public SequencePair2(ASN1Sequence sequence) {
        first = (ObjectIdentifier) sequence.getObjectAt(0);
        second = (Archiver) sequence.getObjectAt(1);
    }


    public static SequencePair2 getInstance(Object obj) {
        if (obj instanceof SequencePair2 || obj == null) {
            return (SequencePair2) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new SequencePair2((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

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
