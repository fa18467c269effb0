/*
 * Models an ASN.1 EXTERNAL value: an optional object identifier, an optional integer reference, an
 * optional descriptor, and a data value whose explicit tag number (0 to 2) is the encoding choice.
 * It can be parsed from an element vector in that fixed order or built from parts. DER output
 * wraps each present part, then the tagged data value, in a constructed tag 8. Equality and
 * hashing leave out absent optional parts.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class External extends ASN1Primitive {
    private int encoding;
    private ObjectIdentifier directReference;
    private ASN1Integer indirectReference;
    private ASN1Primitive dataValueDescriptor;
    private ASN1Primitive dataValue;

    public External(ASN1EncodableVector vector) {
        // n is the index of the element now held in obj; it advances each time an optional part is
        // consumed.
        int n = 0;
        ASN1Primitive obj = readElement(vector, 0);
        if (obj instanceof ObjectIdentifier) {
            setDirectReference((ObjectIdentifier) obj);
            obj = readElement(vector, ++n);
        }
        if (obj instanceof ASN1Integer) {
            setIndirectReference((ASN1Integer) obj);
            obj = readElement(vector, ++n);
        }
        // Any non-tagged element left at this point is taken as the descriptor, whatever its type.
        if (!(obj instanceof TaggedObject)) {
            setDataValueDescriptor(obj);
            obj = readElement(vector, ++n);
        }
        // The element at index n must be the last one; for [OID, Integer, Tagged], n ends at 2 and
        // size 3 passes, while a fourth element throws.
        if (vector.size() != n + 1) {
            throw new IllegalArgumentException("input vector too large");
        }
        if (obj instanceof TaggedObject) {
            TaggedObject t = (TaggedObject) obj;
            this.setEncoding(t.getTagNo());
            this.setDataValue(t.getObject());
            return;
        }
        throw new IllegalArgumentException("No tagged object found in vector. Structure doesn't seem to be of type External");
    }

    /**
     * Takes the tag number as the encoding choice and the tagged object's content as the data
     * value.
     */
    public External(ObjectIdentifier directReference, ASN1Integer indirectReference, ASN1Primitive dataValueDescriptor, DerTaggedObject dataValue) {
        this(directReference, indirectReference, dataValueDescriptor, dataValue.getTagNo(), dataValue.getObject());
    }

    public External(ObjectIdentifier directReference, ASN1Integer indirectReference, ASN1Primitive dataValueDescriptor, int encoding, ASN1Primitive dataValue) {
        this.setDirectReference(directReference);
        this.setIndirectReference(indirectReference);
        this.setDataValueDescriptor(dataValueDescriptor);
        this.setEncoding(encoding);
        // dataValue must not be null here, since it is dereferenced.
        this.setDataValue(dataValue.toASN1Primitive());
    }

    private void setDirectReference(ObjectIdentifier directReference) {
        this.directReference = directReference;
    }

    private void setIndirectReference(ASN1Integer indirectReference) {
        this.indirectReference = indirectReference;
    }

    private void setDataValueDescriptor(ASN1Primitive dataValueDescriptor) {
        this.dataValueDescriptor = dataValueDescriptor;
    }

    private void setEncoding(int encoding) {
        // Only the three choices of the EXTERNAL encoding field, 0, 1 and 2, are accepted;
        // anything else throws.
        if (encoding < 0 || encoding > 2) {
            throw new IllegalArgumentException("invalid encoding value: " + encoding);
        }

        this.encoding = encoding;
    }

    private void setDataValue(ASN1Primitive dataValue) {
        this.dataValue = dataValue;
    }

    /**
     * Throws before any index past the end is read, so a short vector fails here rather than at
     * the size check.
     */
    private ASN1Primitive readElement(ASN1EncodableVector vector, int i) {
        if (vector.size() <= i) {
            throw new IllegalArgumentException("too few objects in input vector");
        }
        return vector.get(i).toASN1Primitive();
    }

    /**
     * Optional parts are compared only when present on this object; if this one lacks a reference,
     * the other's value for it is ignored.
     */
    @Override
    public boolean asn1Equals(ASN1Primitive other) {
        if (!(other instanceof External)) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            External tmpE = (External) other;
            if (this.directReference != null) {
                ASN1Primitive tmp = tmpE.directReference;
                if (tmp == null || !tmp.equals(this.directReference)) {
                    return false;
                }
            }

            if (this.indirectReference != null) {
                ASN1Primitive tmp = tmpE.indirectReference;
                if (tmp == null || !tmp.equals(this.indirectReference)) {
                    return false;
                }
            }

            if (this.dataValueDescriptor != null) {
                ASN1Primitive tmp = tmpE.dataValueDescriptor;
                if (tmp == null || !tmp.equals(this.dataValueDescriptor)) {
                    return false;
                }
            }
            return this.dataValue.equals(tmpE.dataValue);
        }
    }

    /**
     * XORs the hashes of the present optional parts with the data value's hash; a null data value
     * would throw here.
     */
    @Override
    public int hashCode() {
        int ret = 0;
        if (this.directReference != null) {
            ret = this.directReference.hashCode();
        }

        if (this.indirectReference != null) {
            ret ^= this.indirectReference.hashCode();
        }

        if (this.dataValueDescriptor != null) {
            ret ^= this.dataValueDescriptor.hashCode();
        }

        return ret ^ this.dataValue.hashCode();
    }

    @Override
    public void encode(DerOutput out) throws IOException {
        // Parts are buffered in their fixed order, so the outer tag can be written with the
        // complete content length.
        ByteArrayOutputStream out2 = new ByteArrayOutputStream();

        if (directReference != null) {
            out2.write(directReference.getEncoded("DER"));
        }
        if (indirectReference != null) {
            out2.write(indirectReference.getEncoded("DER"));
        }
        if (dataValueDescriptor != null) {
            out2.write(dataValueDescriptor.getEncoded("DER"));
        }

        // The true flag makes the tag explicit, with the encoding choice as the tag number,
        // matching what the parsing constructor reads back.
        DerTaggedObject t = new DerTaggedObject(true, encoding, dataValue);
        out2.write(t.getEncoded("DER"));

        // constructed flag and EXTERNAL tag number
        out.writeEncodedWithTag(32, 8, out2.toByteArray());
    }

    /**
     * The length is found by encoding the whole value, so each call repeats the full encoding.
     */
    @Override
    public int encodedLength() throws IOException {
        return this.getEncoded().length;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    /**
     * Returns null when the descriptor was absent; the two reference getters below behave the same
     * way.
     */
    public ASN1Primitive getDataValueDescriptor() {
        return this.dataValueDescriptor;
    }

    public ASN1Integer getIndirectReference() {
        return this.indirectReference;
    }

    public ObjectIdentifier getDirectReference() {
        return this.directReference;
    }

    public int getEncoding() {
        return this.encoding;
    }

    public ASN1Primitive getDataValue() {
        return this.dataValue;
    }
}
