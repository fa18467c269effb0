/*
 * Represents a TLS certificate request: the accepted certificate types, an optional list of
 * signature algorithms, and the acceptable certificate authorities as distinguished names. parse
 * reads these fields from a stream and encode writes them back in the same order, using TlsCodec
 * for the length-prefixed fields.
 */
package com.app.sdk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class CertificateRequest {
    public short[] certificateTypes;
    public Vector supportedSignatureAlgorithms;
    public Vector certificateAuthorities;

    public CertificateRequest(short[] certificateTypes, Vector supportedSignatureAlgorithms, Vector certificateAuthorities) {
        this.certificateTypes = certificateTypes;
        this.supportedSignatureAlgorithms = supportedSignatureAlgorithms;
        this.certificateAuthorities = certificateAuthorities;
    }

    public static CertificateRequest parse(CryptoContext cryptoContext, InputStream inputStream) throws IOException {
        // Reads one length byte followed by that many one-byte type codes; a count of 0 gives an
        // empty array.
        short typeCount = TlsCodec.readUint8(inputStream);
        short[] types = new short[typeCount];
        for (int i = 0; i < typeCount; i++) {
            types[i] = TlsCodec.readUint8(inputStream);
        }
        Vector vector = null;
        // The algorithm list is present only when the crypto context supports signature
        // algorithms; otherwise the field stays null.
        if (TlsCodec.supportsSignatureAlgorithms(cryptoContext)) {
            vector = TlsCodec.parseSignatureAlgorithms(false, inputStream);
        }
        Vector authorities = new Vector();
        // Authorities arrive as one block with a two-byte length, holding names that each carry
        // their own two-byte length and DER body; the loop ends when the block is used up.
        byte[] encodedAuthorities = TlsCodec.readOpaque16(inputStream);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encodedAuthorities);
        while (byteArrayInputStream.available() > 0) {
            authorities.addElement(DistinguishedName.getInstance(TlsCodec.readDerObject(TlsCodec.readOpaque16(byteArrayInputStream))));
        }
        return new CertificateRequest(types, vector, authorities);
    }

    public void encode(OutputStream outputStream) throws IOException {
        short[] types = this.certificateTypes;
        if (types == null || types.length == 0) {
            TlsCodec.writeUint8(0, outputStream);
        } else {
            TlsCodec.writeUint8ArrayWithLength(types, outputStream);
        }
        Vector vector = this.supportedSignatureAlgorithms;
        // Written only when set, so a request parsed without the list is also encoded without it.
        if (vector != null) {
            TlsCodec.encodeSignatureAlgorithms(vector, false, outputStream);
        }
        Vector authorities = this.certificateAuthorities;
        if (authorities == null || authorities.isEmpty()) {
            TlsCodec.writeUint16(0, outputStream);
            return;
        }
        Vector encodedNames = new Vector(this.certificateAuthorities.size());
        // The total is the block length: names of 50 and 70 bytes give 50+2+70+2 = 124, and
        // checkUint16 rejects totals that do not fit in two bytes.
        int totalLength = 0;
        for (int i2 = 0; i2 < this.certificateAuthorities.size(); i2++) {
            byte[] encoded = ((DistinguishedName) this.certificateAuthorities.elementAt(i2)).getEncoded("DER");
            encodedNames.addElement(encoded);
            // each entry carries a two-byte length prefix
            totalLength = totalLength + encoded.length + 2;
        }
        TlsCodec.checkUint16(totalLength);
        TlsCodec.writeUint16(totalLength, outputStream);
        for (int i3 = 0; i3 < encodedNames.size(); i3++) {
            TlsCodec.writeOpaque16((byte[]) encodedNames.elementAt(i3), outputStream);
        }
    }

    public Vector getCertificateAuthorities() {
        return this.certificateAuthorities;
    }

    public short[] getCertificateTypes() {
        return this.certificateTypes;
    }

    public Vector getSupportedSignatureAlgorithms() {
        return this.supportedSignatureAlgorithms;
    }
}
