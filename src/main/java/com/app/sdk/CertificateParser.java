/*
 * Reads a serial INTEGER, an AlgorithmIdentifier and a signature from a ContentSource, pulling
 * each with open() in that fixed order, so the source must yield exactly those elements in
 * sequence. The third element is cast to ContentSource and wrapped in a ChunkReader.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

public class CertificateParser
{
    private ASN1Integer serialNumber;
    private AlgorithmIdentifier issuer;
    private ChunkReader signatureValue;

    public CertificateParser(ContentSource source) throws IOException
    {
        this.serialNumber = ((ASN1Integer) source.open());
        this.issuer = AlgorithmIdentifier.getInstance(source.open().toPrimitive());
        this.signatureValue = new ChunkReader((ContentSource) source.open());
    }

    public AlgorithmIdentifier getIssuer()
    {
        return this.issuer;
    }

    public ChunkReader getSignature()
    {
        return this.signatureValue;
    }

    public ASN1Integer getSerialNumber()
    {
        return this.serialNumber;
    }
}
