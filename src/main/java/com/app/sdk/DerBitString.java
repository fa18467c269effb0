package com.app.sdk;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

public class DerBitString extends BitString {
    /**
     * Return a DerBitString from the passed in object.
     *
     * @param obj a DerBitString, a BitStringValue or its encoding as a byte array.
     */
    public static DerBitString getInstance(
            Object obj) {
        // A null argument comes back as null rather than raising an error.
        if (obj == null || obj instanceof DerBitString) {
            return (DerBitString) obj;
        }

        if (obj instanceof BitStringValue) {
            BitStringValue s = (BitStringValue) obj;

            return new DerBitString(s.data, s.padBits);
        }

        if (obj instanceof byte[]) {
            try {
                // A wrong decoded type fails the cast inside the try and is reported as an
                // encoding error too.
                return (DerBitString) ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /**
     * Return a Bit String from a tagged object.
     *
     * @param taggedValue the tagged object holding the object we want.
     * @param explicit    true if the object is meant to be explicitly
     *                    tagged false otherwise.
     * @return a DerBitString instance.
     */
    public static DerBitString getTagged(TaggedValue taggedValue, boolean explicit) {
        ASN1Primitive object = taggedValue.getObject();

        // Under implicit tagging the content octets are read as raw bytes: the pad-count octet,
        // then the data.
        if (explicit || object instanceof DerBitString) {
            return getInstance(object);
        } else {
            return fromPaddedBytes(((ASN1OctetString) object).getOctets());
        }
    }

    /**
     * Create a DerBitString from the passed in bytes. The first octet holds
     * the number of padding bits, the remaining octets the bit string itself.
     *
     * @param bytes binary encoding of the padding bits followed by the BIT STRING.
     * @return a DerBitString instance.
     */
    public static DerBitString fromPaddedBytes(byte[] bytes) {
        if (bytes.length < 1) {
            throw new IllegalArgumentException("truncated BIT STRING detected");
        }

        // For example, {0x03, 0xA0} gives padBits 3 and data {0xA0}.
        int padBits = bytes[0];
        byte[] data = new byte[bytes.length - 1];

        // A single-octet input gives empty data with just the pad count.
        if (data.length != 0) {
            System.arraycopy(bytes, 1, data, 0, bytes.length - 1);
        }

        return new DerBitString(data, padBits);
    }

    /**
     * @param data the octets making up the bit string.
     * @param padBits the number of extra bits at the end of the string.
     */
    public DerBitString(byte[] data, int padBits) {
        super(data, padBits);
    }

    public DerBitString(byte data, int padBits) {
        this(wrapByte(data), padBits);
    }

    /**
     * @param bitString named bits packed into an int.
     */
    public DerBitString(int bitString) {
        super(BitString.namedBitsData(bitString), BitString.namedBitsPadBits(bitString));
    }

    /**
     * @param data the octets making up the bit string.
     */
    public DerBitString(byte[] data) {
        this(data, 0);
    }

    /**
     * @param obj the object to be wrapped.
     * @exception IOException on encoding error
     */
    public DerBitString(Encodable obj)
        throws IOException {
        // Stores the DER encoding of obj as the bit data, with zero pad bits.
        super(obj.toPrimitive().getEncoded("DER"), 0);
    }

    @Override
    public void encodeTo(DerOutput derOut)
        throws IOException {
        byte[] bytes = getEncodedBytes(data, padBits);
        // The content is the pad-count octet followed by the data, so two data bytes give three
        // content octets.
        byte[] bc = new byte[bytes.length + 1];
        bc[0] = (byte)getPadBits();
        System.arraycopy(bytes, 0, bc, 1, bc.length-1);

        // 3 is the BIT STRING tag
        derOut.writeTagged(3, bc);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        // The content length counts the data plus the pad-count octet. The added 1 is the single
        // tag octet.
        int length = data.length + 1;

        return LengthCalculator.encodedLength(length) + 1 + length;
    }

    private static byte[] wrapByte(byte b) {
        byte[] bytes = new byte[1];

        bytes[0] = b;
        return bytes;
    }
}
