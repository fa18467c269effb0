/*
 * ASN.1 SEQUENCE written in BER indefinite-length form. The header carries no length, each element
 * is written in order, and two zero bytes close the contents. encodedLength mirrors that layout,
 * so no length has to be known before the elements are written.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;
import java.util.Enumeration;

public class BERSequence
        extends ASN1Sequence {
    /**
     * create an empty sequence
     */
    public BERSequence() {
    }

    /**
     * create a sequence containing one object
     */
    public BERSequence(Encodable obj) {
        super(obj);
    }

    /**
     * create a sequence containing a vector of objects.
     */
    public BERSequence(ASN1EncodableVector v) {
        super(v);
    }

    public BERSequence(Encodable[] array) {
        super(array);
    }

    @Override
    public void encode(DerOutput out)
            throws IOException {
        // constructed SEQUENCE tag with indefinite length
        out.writeByte(0x30);
        // 0x80 as the length byte signals indefinite length, so the element count and sizes need
        // not be known yet.
        out.writeByte(0x80);

        Enumeration e = getObjects();
        while (e.hasMoreElements()) {
            out.writeEncodable((Encodable) e.nextElement());
        }

        // These two zero bytes are the end-of-contents marker that an indefinite length requires.
        out.writeByte(0x00);
        out.writeByte(0x00);
    }

    @Override
    public int encodedLength()
            throws IOException {
        int length = 0;
        for (Enumeration e = getObjects(); e.hasMoreElements(); ) {
            Encodable o = (Encodable) e.nextElement();
            length += o.toASN1Primitive().encodedLength();
        }

        // Adds 2 header bytes and 2 end bytes; for example, elements of 3 and 5 bytes give 8 + 4 =
        // 12.
        return length + 2 + 2;
    }
}
