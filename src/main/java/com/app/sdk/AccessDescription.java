/*
 * Represents an ASN.1 structure made of an access method identifier, a location and an optional
 * third element, and converts it both ways through BouncyCastle's ASN1Object. Parsing reads the
 * sequence by position: element 0 is the identifier, element 1 is a tagged value whose inner
 * object becomes the location, and element 2, if present, is the extra part. toASN1Primitive
 * writes the same fields back in that order.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class AccessDescription extends ASN1Object {

    private ObjectIdentifier accessMethod;
    private Encodable accessLocation;
    private Archiver extra;

    /**
     * Each element is cast directly, so a sequence with other element types throws
     * ClassCastException. Any size other than 3 leaves extra null.
     */
    private AccessDescription(ASN1Sequence seq) {
        this.accessMethod = (ObjectIdentifier) seq.getObjectAt(0);
        this.accessLocation = ((TaggedValue) seq.getObjectAt(1)).getObject();
        if (seq.size() == 3) {
            this.extra = (Archiver) seq.getObjectAt(2);
        }
    }

    public AccessDescription(ObjectIdentifier accessMethod, Encodable location) {
        this.accessMethod = accessMethod;
        this.accessLocation = location;
        this.extra = null;
    }

    public AccessDescription(ObjectIdentifier accessMethod, Encodable location, Archiver extra) {
        this.accessMethod = accessMethod;
        this.accessLocation = location;
        this.extra = extra;
    }

    /**
     * Returns an existing instance unchanged, null for null, and otherwise parses the argument as
     * a sequence.
     */
    public static AccessDescription getInstance(Object obj) {
        if (obj instanceof AccessDescription) {
            return (AccessDescription) obj;
        }

        if (obj != null) {
            return new AccessDescription(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vec = new ASN1EncodableVector();

        vec.add(this.accessMethod);
        // location is wrapped in an explicit [0] tag
        vec.add(new DerTaggedValue(true, 0, this.accessLocation));
        // The extra element is left out entirely when absent, giving a two-element sequence.
        if (this.extra != null) {
            vec.add(this.extra);
        }

        return new SimpleSequence(vec);
    }

    public Archiver getExtra() {
        return this.extra;
    }

    public ObjectIdentifier getAccessMethod() {
        return accessMethod;
    }

    public Encodable getAccessLocation() {
        return accessLocation;
    }
}
