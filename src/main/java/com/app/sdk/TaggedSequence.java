/*
 * ASN.1 structure with up to three optional parts under explicit context tags: 0 holds a sequence
 * of Attribute, 1 a sequence of Extension, 2 an AlgorithmSpec. It is built either from arrays or
 * by parsing an encoded sequence through fromObject. toPrimitive writes the parts that are present
 * in tag order 0, 1, 2. The getters convert the stored sequences into new arrays on each call and
 * return empty arrays when a part is absent.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Extension;

import java.util.Enumeration;

public class TaggedSequence extends ASN1Object {
    private AlgorithmSpec algorithm;
    private ASN1Sequence firstSet;
    private ASN1Sequence secondSet;

    private TaggedSequence(ASN1Sequence aSN1Sequence) {
        // More than three elements are rejected; fewer are accepted, and any part not given stays
        // null.
        if (aSN1Sequence.size() > 3) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Bad sequence size: ");
            stringBuilder.append(aSN1Sequence.size());
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        Enumeration objects = aSN1Sequence.getObjects();
        while (objects.hasMoreElements()) {
            // Each element must be a TaggedValue, or this cast throws ClassCastException.
            TaggedValue instance = (TaggedValue) objects.nextElement();
            ASN1Sequence instance2;
            Enumeration objects2;
            switch (instance.getTagNo()) {
                case 0:
                    instance2 = (ASN1Sequence) instance.getObject();
                    objects2 = instance2.getObjects();
                    while (objects2.hasMoreElements()) {
                        // Each entry is converted so that a malformed one fails during parsing;
                        // the converted values are dropped and the raw sequence is stored.
                        Attribute.fromObject(objects2.nextElement());
                    }
                    this.firstSet = instance2;
                    break;
                case 1:
                    instance2 = (ASN1Sequence) instance.getObject();
                    objects2 = instance2.getObjects();
                    while (objects2.hasMoreElements()) {
                        Extension.fromObject(objects2.nextElement());
                    }
                    this.secondSet = instance2;
                    break;
                case 2:
                    this.algorithm = AlgorithmSpec.fromObject(instance.getObject());
                    break;
                // Any tag above 2 is rejected.
                default:
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("invalid tag: ");
                    stringBuilder2.append(instance.getTagNo());
                    throw new IllegalArgumentException(stringBuilder2.toString());
            }
        }
    }

    public TaggedSequence(Attribute[] attributeArr, Extension[] extensionArr, AlgorithmSpec algorithmSpec) {
        // A null array leaves the part absent so it is not encoded; an empty array yields an empty
        // sequence that is still written.
        if (attributeArr != null) {
            this.firstSet = new DERSequence(attributeArr);
        }
        if (extensionArr != null) {
            this.secondSet = new DERSequence(extensionArr);
        }
        this.algorithm = algorithmSpec;
    }

    public static TaggedSequence fromObject(Object obj) {
        // An existing instance is returned as is, null gives null, and anything else is parsed as
        // a sequence.
        if (obj instanceof TaggedSequence) {
            return (TaggedSequence) obj;
        }
        return obj != null ? new TaggedSequence(ASN1Sequence.getInstance(obj)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return toPrimitive();
    }

    public ASN1Primitive toPrimitive() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        if (this.firstSet != null) {
            // The true flag makes the tagging explicit, which matches how the parsing constructor
            // reads each tag's object.
            aSN1EncodableVector.add(new TaggedObject(true, 0, this.firstSet));
        }
        if (this.secondSet != null) {
            aSN1EncodableVector.add(new TaggedObject(true, 1, this.secondSet));
        }
        if (this.algorithm != null) {
            aSN1EncodableVector.add(new TaggedObject(true, 2, this.algorithm.toPrimitive()));
        }
        return new DERSequence(aSN1EncodableVector);
    }

    public Attribute[] getFirstArray() {
        if (this.firstSet == null) {
            // A new empty array is returned on each call when the part is absent.
            return new Attribute[0];
        }
        // The array length equals the sequence size, and its entries are converted again on each
        // call, so callers get a new array each time.
        Attribute[] attributeArr = new Attribute[this.firstSet.size()];
        for (int i = 0; i < attributeArr.length; i++) {
            attributeArr[i] = Attribute.fromObject(this.firstSet.getObjectAt(i));
        }
        return attributeArr;
    }

    public AlgorithmSpec getAlgorithm() {
        return this.algorithm;
    }

    public Extension[] getSecondArray() {
        if (this.secondSet == null) {
            return new Extension[0];
        }
        // Built the same way as getFirstArray, with Extension conversion for each entry.
        Extension[] extensionArr = new Extension[this.secondSet.size()];
        for (int i = 0; i < extensionArr.length; i++) {
            extensionArr[i] = Extension.fromObject(this.secondSet.getObjectAt(i));
        }
        return extensionArr;
    }
}
