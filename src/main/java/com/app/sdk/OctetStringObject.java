/*
 * Holds a byte string as an ASN.1 primitive and writes it as a non-constructed value with tag 25.
 * fromObject and getTagged turn raw encodings or tagged objects into instances, and getString
 * converts the bytes to text through Strings. Equality and hashing both depend only on the byte
 * content, so equal octets give equal hashes.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.bouncycastle.util.Strings;

public class OctetStringObject extends ASN1Primitive implements StringValue {

    private final byte[] octets;

    public OctetStringObject(byte[] string) {
        this.octets = ByteUtils3.cloneBytes(string);
    }

    /**
     * Null passes through as null and an existing instance is returned unchanged. A byte array is
     * parsed, and both a parse failure and a parsed object of another type surface as
     * IllegalArgumentException, because the catch also covers the cast. Any other type is
     * rejected.
     */
    public static OctetStringObject fromObject(Object obj) {
        if (obj == null || obj instanceof OctetStringObject) {
            return (OctetStringObject) obj;
        } else if (obj instanceof byte[]) {
            try {
                return (OctetStringObject) ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static OctetStringObject getTagged(TaggedValue taggedObject, boolean explicit) {
        ASN1Primitive object = taggedObject.getBaseObject();
        // Explicit tagging, or a base object already of this type, goes through fromObject;
        // otherwise the base is taken as an implicitly tagged ASN1OctetString and its octets are
        // rewrapped.
        if (explicit || object instanceof OctetStringObject) {
            return fromObject(object);
        }
        return new OctetStringObject(((ASN1OctetString) object).getOctets());
    }

    @Override
    public String getString() {
        return Strings.OooO0O0(octets);
    }

    /**
     * Return a copy of the octets contained in this string.
     *
     * @return the byte[] making up this object.
     */
    public byte[] getOctets() {
        return ByteUtils3.cloneBytes(octets);
    }

    @Override
    public int hashCode() {
        return ByteUtils3.hashBytes(octets);
    }

    @Override
    public boolean asn1Equals(ASN1Primitive other) {
        if (!(other instanceof OctetStringObject)) {
            return false;
        }
        OctetStringObject that = (OctetStringObject) other;
        return ByteUtils3.areEqual(this.octets, that.octets);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        // One identifier byte is enough because tag 25 is below 31; the total is that byte plus
        // the length field plus the content, so 10 octets give 11 plus calculateLength(10).
        return 1 + LengthCalculator.calculateLength(octets.length) + octets.length;
    }

    @Override
    public void encode(DerOutput out)
            throws IOException {
        // 25: ASN.1 GraphicString tag
        out.writeTagged(25, octets);
    }

}
