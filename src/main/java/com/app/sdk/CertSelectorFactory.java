/*
 * Turns a certificate identifier or a certificate reference into an X509CertSelector. Both
 * overloads pass the same three fields (issuer, serial number and subject key identifier) to the
 * inherited toCertSelector, so they differ only in the input type.
 */
package com.app.sdk;

import java.security.cert.X509CertSelector;

/**
 * Builds X509CertSelectors from certificate identifiers.
 */
public class CertSelectorFactory extends CertSelectorConverter {

    public X509CertSelector createCertSelector(CertIdentifier context) {
        return toCertSelector(
                context.getIssuer(),
                context.getSerialNumber(),
                context.getSubjectKeyIdentifier());
    }

    public X509CertSelector createCertSelector(CertReference context) {
        return toCertSelector(
                context.getIssuer(),
                context.getSerialNumber(),
                context.getSubjectKeyIdentifier());
    }

}
