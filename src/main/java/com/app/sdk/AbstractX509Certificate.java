/*
 * Abstract certificate built either from a Bouncy Castle certificate holder, whose ASN.1 structure
 * is wrapped in IssuerSerialHolder, or from encoded bytes.
 */
package com.app.sdk;

import org.bouncycastle.cert.X509CertificateHolder;

public abstract class AbstractX509Certificate extends CertificateBase {
    public AbstractX509Certificate(X509CertificateHolder x509CertificateHolder, KeyAlgorithm algorithm) {
        super(new IssuerSerialHolder(x509CertificateHolder.toASN1Structure()), algorithm);
    }

    public AbstractX509Certificate(byte[] encoded, KeyAlgorithm algorithm) {
        super(encoded, algorithm);
    }
}
