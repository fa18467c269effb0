/*
 * Leaves client certificates unchecked. For a server chain, it first checks that the leaf
 * certificate is within its validity dates and then hands the whole chain to the platform's
 * default X509 trust manager, so both checks must pass.
 */
package com.ralreno.core.network;

import com.ralreno.core.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s)
            throws CertificateException {
        // Do nothing 
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s)
            throws CertificateException {
        try {
            // Only the first certificate, the leaf, has its dates checked here. Any failure,
            // including an empty array, is logged and rethrown as a CertificateException.
            cert[0].checkValidity();
        } catch (Exception e) {
            Log.e(e);
            throw new CertificateException(e);
        }
        // 证书链还需通过系统默认信任库的校验
        getDefaultTrustManager().checkServerTrusted(cert, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Builds a new factory on each call; init with a null KeyStore loads the system default CA
     * store, and the first X509TrustManager it offers is used.
     */
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }
}
