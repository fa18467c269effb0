/*
 * Builds a CMS compressed-data structure. The content is written through the compressor's output
 * stream into memory, and the compressed bytes become an octet string inside a ContentInfo
 * carrying the content's own type. That ContentInfo is wrapped with the compressor's algorithm
 * identifier in CompressedData, under an outer ContentInfo of type compressedData.
 */
package com.app.sdk;

import ch.qos.logback.core.rolling.helper.Compressor;
import org.bouncycastle.asn1.cms.CompressedData;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.cms.CMSException;

public class CompressedDataBuilder
{
    public static final String ZLIB_COMPRESS_OID = "1.2.840.113549.1.9.16.3.8";

    public CompressedContent encode(
        TypedContent content,
        Compressor generator)
        throws CMSException
    {
        AlgorithmIdentifier compAlgorithmIdentifier;
        OctetString compContent;
        
        try
        {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            OutputStream comOut = generator.getOutputStream(bOut);
            content.write(comOut);
            // Closing before reading the buffer lets the compressor write its final bytes into
            // bOut.
            comOut.close();

            compAlgorithmIdentifier = generator.getAlgorithmIdentifier();
            compContent = new OctetString(bOut.toByteArray());
        }
        catch (IOException e)
        {
            // I/O failures while compressing surface as a CMSException that keeps the cause.
            throw new CMSException("exception encoding data.", e);
        }

        ContentInfo encapInfo = new ContentInfo(
                            content.getContentType(), compContent);

        ContentInfo contentInfo = new ContentInfo(
            ContentTypes.compressedData,
            new CompressedData(
                            compAlgorithmIdentifier, encapInfo));

        return new CompressedContent(contentInfo);
    }
}
