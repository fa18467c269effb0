/*
 * Creates a TLS socket factory from the installed default key and trust managers, and hands out
 * the platform's default host name verifier.
 */
package com.bridelia.httpclient.https;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS with the platform's default certificate and host name checks.
 */
public class HttpsTrustAllFactory {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null managers make SSLContext fall back to the installed defaults; any failure is
            // rethrown as IllegalStateException.
            context.init(null, null, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
