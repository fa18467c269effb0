/*
 * Models a three-part encoded sequence made of a content type, an object identifier and an
 * arbitrary value, built either from its parts or by parsing an existing sequence. toPrimitive
 * writes the parts back as a DER sequence in the same order the parser reads them.
 */
package com.app.sdk;

public class ContentInfoBlock extends EncodableObject {
    private final ContentType algorithm;
    private final Encodable value;
    private final ObjectIdentifier oid;

    private ContentInfoBlock(EncodedSequence sequence) {
        // A sequence with anything other than exactly three elements is rejected with
        // IllegalArgumentException.
        if (sequence.size() == 3) {
            this.algorithm = ContentType.getInstance(sequence.getElement(0));
            this.oid = ObjectIdentifier.getInstanceFromObject(sequence.getElement(1));
            this.value = sequence.getElement(2);
            return;
        }
        throw new IllegalArgumentException("incorrect sequence size");
    }

    public ContentInfoBlock(ContentType contentType, ObjectIdentifier objectIdentifier, Encodable encodable) {
        this.algorithm = contentType;
        this.oid = objectIdentifier;
        this.value = encodable;
    }

    public static ContentInfoBlock getInstance(Object object) {
        // An existing instance is returned as is, null gives null, and anything else is parsed as
        // a sequence.
        if (object instanceof ContentInfoBlock) {
            return (ContentInfoBlock) object;
        }
        if (object != null) {
            return new ContentInfoBlock(EncodedSequence.fromObject(object));
        }
        return null;
    }

    @Override
    public EncodedPrimitive toPrimitive() {
        EncodableVector encodableVector = new EncodableVector();
        encodableVector.add(this.algorithm);
        encodableVector.add(this.oid);
        encodableVector.add(this.value);
        return new EncodedDerSequence(encodableVector);
    }

    public ContentType getAlgorithm() {
        return this.algorithm;
    }

    public Encodable getValue() {
        return this.value;
    }

    public ObjectIdentifier getOid() {
        return this.oid;
    }
}
