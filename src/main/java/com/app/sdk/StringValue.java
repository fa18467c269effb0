/*
 * ASN.1 string primitive backed by raw octets and written under universal tag 22. It can be built
 * from a Java string, from a byte array, or from a tagged object. Equality and hashing compare
 * octet contents. getString and toString turn the octets back into text through the Strings
 * helper.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;

import java.io.IOException;
import java.util.Objects;

import org.bouncycastle.util.Strings;

public class StringValue extends ASN1Primitive implements ASN1String {
    private final byte[] octets;

    public StringValue(String str) {
        this(str, false);
    }

    /**
     * With z true, any character above 0x7F is rejected before conversion. With z false, every
     * character goes to Strings.OooO0oo as given.
     */
    public StringValue(String str, boolean z) {
        Objects.requireNonNull(str, "string cannot be null");
        if (z && !isAscii(str)) {
            throw new IllegalArgumentException("string contains illegal characters");
        }
        this.octets = Strings.OooO0oo(str);
    }

    /**
     * The caller's array is kept as the field itself, so later changes to it show up in this
     * object.
     */
    public StringValue(byte[] bArr) {
        this.octets = bArr;
    }

    /**
     * Null and StringValue inputs are returned unchanged. A byte array is parsed and then cast. If
     * it encodes some other ASN.1 type, the ClassCastException is caught and rethrown as
     * IllegalArgumentException. Any other type is rejected.
     */
    public static StringValue getInstance(Object obj) {
        if (obj == null || (obj instanceof StringValue)) {
            return (StringValue) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return (StringValue) ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        } else {
            throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
        }
    }

    /**
     * When z is true, or the inner object is already a StringValue, the inner object goes through
     * getInstance. Otherwise the inner object must be an octet string, and its bytes become the
     * value.
     */
    public static StringValue getInstance(TaggedValue taggedValue, boolean z) {
        ASN1Primitive object = taggedValue.getObject();
        if (z || (object instanceof StringValue)) {
            return getInstance(object);
        }
        return new StringValue(((ASN1OctetString) object).getOctets());
    }

    public static boolean isAscii(String str) {
        // Scans from the last character down to the first, so an empty string passes.
        for (int length = str.length() - 1; length >= 0; length--) {
            if (str.charAt(length) > '\u007f') {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getString() {
        return Strings.OooO0O0(this.octets);
    }

    @Override // com.app.sdk.ASN1Primitive
    public boolean asn1Equals(ASN1Primitive aSN1Primitive) {
        if (!(aSN1Primitive instanceof StringValue)) {
            return false;
        }
        return ByteUtils3.areEqual(this.octets, ((StringValue) aSN1Primitive).octets);
    }

    @Override // com.app.sdk.ASN1Primitive
    public void encode(DerOutput derOutput) throws IOException {
        derOutput.writeTagged(22, this.octets);
    }

    @Override // com.app.sdk.ASN1Primitive
    public int encodedLength() {
        // The total is one tag byte, plus the length field's size from calculateLength, plus the
        // content bytes. For 5 octets this is 1 + calculateLength(5) + 5.
        return LengthCalculator.calculateLength(this.octets.length) + 1 + this.octets.length;
    }

    @Override // com.app.sdk.ASN1Primitive
    public boolean isConstructed() {
        return false;
    }

    public byte[] getOctets() {
        return ByteUtils3.clone(this.octets);
    }

    @Override // com.app.sdk.ASN1Primitive
    public int hashCode() {
        return ByteUtils3.hashCode(this.octets);
    }

    @Override
    public String toString() {
        return getString();
    }
}
