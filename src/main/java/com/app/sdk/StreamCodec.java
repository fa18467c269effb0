/*
 * Declares writing to an Output and parsing a CertificateRequest.
 */
package com.app.sdk;

import java.io.IOException;

public interface StreamCodec
{
    void write(Output encoder) throws IOException;


    ParsedCertificateRequest read(CertificateRequest encoder) throws IOException;
}
