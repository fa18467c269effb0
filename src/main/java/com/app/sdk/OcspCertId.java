/*
 * Builds an OCSP certificate identifier either from an issuer's encoded X.500 name or from a
 * public key's SubjectPublicKeyInfo plus a digest calculator.
 */
package com.app.sdk;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.ocsp.OCSPException;

public class OcspCertId extends CertIdBase
{

    public OcspCertId(X500Principal principal)
    {
        super(IssuerParser.parse(principal.getEncoded()));
    }

    public OcspCertId(PublicKey key, OcspDigestCalculator digestCalculator) throws OCSPException
    {
        super(SubjectPublicKeyInfo.getInstance(key.getEncoded()), digestCalculator);
    }

}
