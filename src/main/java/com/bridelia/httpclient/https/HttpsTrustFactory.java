/*
 * Builds a TLS socket factory whose trust store holds only the X.509 certificates read from the
 * given raw resource ids, plus a host name verifier that accepts exactly the listed names. Any
 * failure while loading or initialising becomes an IllegalStateException.
 */
package com.bridelia.httpclient.https;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * HTTPS that trusts only the given certificates (raw resources) and host names.
 */
public class HttpsTrustFactory {

    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, ready to be filled.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream in = context.getResources().openRawResource(certificates[i]);
                try {
                    // Each certificate is stored with its array index as its alias, so the aliases
                    // never collide.
                    keyStore.setCertificateEntry(String.valueOf(i), factory.generateCertificate(in));
                } finally {
                    in.close();
                }
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, trust.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier(final String[] hosts) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // This is an exact, case-sensitive match; wildcards are not expanded and the
                // session's certificate is not consulted.
                return Arrays.asList(hosts).contains(hostname);
            }
        };
    }
}
