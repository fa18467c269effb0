/*
 * Builds TLS helpers that narrow trust to chosen certificates and host names. createSocketFactory
 * parses X.509 certificates from raw resources into an empty in-memory KeyStore, initializes a
 * TrustManagerFactory from it and returns the TLS SSLContext's socket factory, or null on a
 * checked failure. createHostnameVerifier returns a verifier that accepts only hosts in a given
 * list, and the two methods share no state.
 */
package com.app.sdk;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Objects;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL证书验证
 */
public class SslUtils {

    /**
     * The local variable in createHostnameVerifier shadows this field, so that method never
     * assigns it.
     */
    private static HostnameVerifier hostnameVerifier;

    /**
     * 用raw资源中的证书创建只信任这些证书的SSLSocketFactory，失败时返回null
     *
     * @param co           用于读取raw资源的Context
     * @param certificates 证书的raw资源id
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactory(Context co, int[] certificates) {
        // A null context throws NullPointerException here rather than yielding null like the other
        // failures.
        Objects.requireNonNull(co, "context == null");

        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with no stream creates an empty store, so only the listed certificates
            // become trusted.
            keyStore.load(null, null);

            Resources resources = co.getResources();
            for (int i = 0; i < certificates.length; i++) {
                InputStream is = resources.openRawResource(certificates[i]);
                try {
                    // Each certificate's alias is its array index, so the third resource is stored
                    // as "2".
                    keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(is));
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            // No key managers are passed, so no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 创建一个白名单校验器：hostName必须与白名单中的某一项一致（忽略大小写），例如URL是https://www.baidu.com/，则白名单必须是www.baidu.com。
     *
     * @param name 白名单中的hostName
     * @return HostnameVerifier
     */
    public static HostnameVerifier createHostnameVerifier(final String[] name) {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostName, SSLSession sslSession) {
                //设置白名单
                boolean ret = false;
                for (String host : name) {
                    // Matching is exact apart from case, so a subdomain does not match its parent,
                    // and an empty list rejects every host.
                    if (host.equalsIgnoreCase(hostName)) {
                        ret = true;
                    }
                }
                return ret;
            }
        };
        return hostnameVerifier;
    }
}
