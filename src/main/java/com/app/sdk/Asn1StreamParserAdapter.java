/*
 * Adapts an Asn1StreamReader to StreamObjectParser by delegating each read to the wrapped reader.
 * readEncodable wraps the reader's vector in a ParsedPrimitive.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;

public class Asn1StreamParserAdapter implements StreamObjectParser {
    private Asn1StreamReader source;

    public Asn1StreamParserAdapter(Asn1StreamReader source) {
        this.source = source;
    }

    @Override
    public Encodable nextObject() throws IOException {
        return this.source.readObject();
    }

    @Override
    public ASN1Primitive readEncodable() throws IOException {
        return new ParsedPrimitive(this.source.readVector());
    }

    @Override
    public ASN1Primitive readEncodableUnchecked() {
        // Rethrowing as ASN1ParsingException keeps the IOException as the cause, so callers
        // without a throws clause still see the underlying read failure.
        try {
            return readEncodable();
        } catch (IOException e) {
            throw new ASN1ParsingException(e.getMessage(), e);
        }
    }
}
