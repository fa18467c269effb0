/*
 * Helpers that store and read one extension's data in a hashtable of extensions, check a fixed set
 * of cipher suite codes, and read or write unsigned big integers through DigestFactory's opaque16
 * helpers. Extension data is stored under EXTENSION_KEY in its encodeOpaque8 form and read back
 * with readOpaque8, so addExtensionData and getExtensionData round-trip.
 */
package com.app.sdk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.crypto.tls.TlsFatalAlert;

public class TlsExtensionUtils {

    public static final Integer EXTENSION_KEY = Integers.valueOf(12);

    public static void addExtensionData(Hashtable hashtable, byte[] extensionData)
            throws IOException {

        hashtable.put(EXTENSION_KEY, encodeExtensionData(extensionData));
    }

    public static byte[] encodeExtensionData(byte[] extensionData) throws IOException {
        if (extensionData == null) {
            // Null input is reported as a fatal TLS alert with code 80 rather than as an argument
            // error.
            throw new TlsFatalAlert((short) 80);
        }
        return   DigestFactory.encodeOpaque8(extensionData);
    }

    public static byte[] getExtensionData(Hashtable hashtable) throws IOException {
        byte[] extensionData = DigestFactory.getExtensionData(hashtable, EXTENSION_KEY);

        // A missing entry gives null instead of an exception. Only present data is decoded.
        return null == extensionData ? null : decodeExtensionData(extensionData);
    }

    public static boolean isAeadCipherSuite(int cipherSuite) {
        // Returns true only for the nine consecutive codes 49178 to 49186.
        switch (cipherSuite) {
            case 49178:
            case 49179:
            case 49180:
            case 49181:
            case 49182:
            case 49183:
            case 49184:
            case 49185:
            case 49186:
                return true;
            default:
                return false;
        }
    }

    public static BigInteger readPositiveBigInteger(InputStream inputStream) throws IOException {
        // Signum 1 reads the bytes as an unsigned magnitude, so the single byte 0xFF gives 255,
        // not -1.
        return new BigInteger(1, DigestFactory.readOpaque16(inputStream));
    }

    public static byte[] decodeExtensionData(byte[] extensionData) throws IOException {
        if (extensionData == null) {
            throw new IllegalArgumentException("'extensionData' cannot be null");
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(extensionData);
        byte[] octets = DigestFactory.readOpaque8(inputStream);
        StreamUtils.close(inputStream);
        return octets;
    }

    public static void writeUnsignedBigInteger(BigInteger bigInteger, OutputStream outputStream) throws IOException {
        // This mirrors readPositiveBigInteger: the value is written as unsigned bytes in opaque16
        // form.
        DigestFactory.writeOpaque16(BigIntegers.toUnsignedBytes(bigInteger), outputStream);
    }
}
