/*
 * X.509 key-usage value held as a DER bit string and built from an int of flag constants, a parsed
 * bit string or the key-usage extension. It offers flag tests and a hex rendering. The constants
 * are masks for the int form; for example, DIGITAL_SIGNATURE | KEY_ENCIPHERMENT is 128 + 32 = 160.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.Extensions;

public class KeyUsage
        extends ASN1Object {
    public static final int CRL_SIGN = 2;
    public static final int DATA_ENCIPHERMENT = 16;
    public static final int DECIPHER_ONLY = 32768;
    public static final int DIGITAL_SIGNATURE = 128;
    public static final int ENCIPHER_ONLY = 1;
    public static final int KEY_AGREEMENT = 8;
    public static final int KEY_CERT_SIGN = 4;
    public static final int KEY_ENCIPHERMENT = 32;
    public static final int NON_REPUDIATION = 64;
    private DerBitString keyUsageBits;

    private KeyUsage(DerBitString bitString) {
        this.keyUsageBits = bitString;
    }

    public KeyUsage(int usage) {
        this.keyUsageBits = new DerBitString(usage);
    }

    /**
     * Yields null through getInstance when the extensions give no parsed value for key usage.
     */
    public static KeyUsage getInstanceFromTagged(Extensions extensions) {
        return KeyUsage.getInstance(extensions.getExtensionParsedValue(Extension.KEY_USAGE));
    }

    public static KeyUsage getInstance(Object object) {
        if (object instanceof KeyUsage) {
            return (KeyUsage) object;
        }
        if (object != null) {
            return new KeyUsage(DerBitString.getInstance(object));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.keyUsageBits;
    }

    public byte[] getBytes() {
        return this.keyUsageBits.getBytes();
    }

    public int getPadBits() {
        return this.keyUsageBits.getPadBits();
    }

    /**
     * True only when every bit of the mask is set, so CRL_SIGN | KEY_CERT_SIGN (6) needs both
     * bits. A mask of 0 is always true.
     */
    public boolean hasUsage(int keyUsageBit) {
        int bits = this.keyUsageBits.getIntValue();
        return (bits & keyUsageBit) == keyUsageBit;
    }

    @Override
    public String toString() {
        String hex;
        byte[] data = this.keyUsageBits.getBytes();
        // A one-byte value prints that byte. Otherwise the second byte is placed high and the
        // first low, so bytes {0x80, 0x01} print as 0x180.
        if (data.length == 1) {
            hex = "KeyUsage: 0x" + Integer.toHexString(data[0] & 0xFF);
        } else {
            hex = "KeyUsage: 0x" + Integer.toHexString((data[1] & 0xFF) << 8 | data[0] & 0xFF);
        }
        return hex;
    }
}
