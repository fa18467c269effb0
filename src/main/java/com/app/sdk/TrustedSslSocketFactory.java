/*
 * Builds an Apache SSLSocketFactory whose sockets come from a private SSLContext. That context's
 * only trust manager is either a StreamTrustManager, read from a certificate stream and password,
 * or a ContextTrustManager, built from an Android Context. Both createSocket overrides pass each
 * new socket through configureSocket, where SslHelper adjusts the enabled protocols and cipher
 * suites. The layered overload then checks the host name with the parent's verifier. The
 * Context-based form is reached only through getInstance or getInstanceWithRandom, which share one
 * lazily built instance.
 */
package com.app.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Apache SSLSocketFactory backed by its own SSLContext with custom trust managers.
 * Every socket it creates has its protocols and cipher suites adjusted by SslHelper.
 */
@Deprecated
public  class TrustedSslSocketFactory extends SSLSocketFactory {
    public static final X509HostnameVerifier BROWSER_COMPAT_HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();
    //Only allows hostnames that match.
    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    /**
     * Shared by getInstance and getInstanceWithRandom; volatile so that double-checked locking
     * never hands another thread a partly constructed factory.
     */
    private static volatile TrustedSslSocketFactory instance = null;
    /**
     * Source of the sockets made by both createSocket overrides; super(trustStore) still
     * initialises the parent, but these overrides do not use it.
     */
    private SSLContext sslContext;
    private Context context;

    @Deprecated
    public TrustedSslSocketFactory(KeyStore trustStore, InputStream certificateLocation, String password)  throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException  ,CertificateException, IOException{
        super(trustStore);
        sslContext = SslHelper.createSslContext();
        // A null SecureRandom lets the SSLContext pick its default random source; the next
        // constructor passes the caller's instead.
        sslContext.init(null, new X509TrustManager[]{new StreamTrustManager(certificateLocation, password)}, null);
    }

    @Deprecated
    public TrustedSslSocketFactory(KeyStore trustStore, InputStream certificateLocation, String password, SecureRandom random) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException  ,CertificateException, IOException {
        super(trustStore);
        sslContext = SslHelper.createSslContext();
        sslContext.init(null, new X509TrustManager[]{new StreamTrustManager(certificateLocation, password)}, random);
    }

    private TrustedSslSocketFactory(KeyStore trustStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(trustStore);
    }

    private TrustedSslSocketFactory(KeyStore trustStore, Context context, SecureRandom random) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException , CertificateException, IOException, IllegalAccessException {
        super(trustStore);
        this.context = context;
        sslContext = SslHelper.createSslContext();
        sslContext.init(null, new X509TrustManager[]{new ContextTrustManager(this.context)}, random);
    }

    /**
     * Returns the shared instance, creating it on first use.
     * @param trustStore KeyStore to use
     * @param context context handed to the trust manager
     */
    @Deprecated
    public static TrustedSslSocketFactory getInstance(KeyStore trustStore, Context context) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException , CertificateException, IOException, IllegalAccessException {
        // Arguments matter only on the call that creates the instance; later calls return it
        // unchanged even with a different trustStore or context.
        if(instance == null) {
            synchronized (TrustedSslSocketFactory.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if(instance == null) {
                    instance = new TrustedSslSocketFactory(trustStore, context, null);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared instance, creating it on first use with the given random source.
     * @param trustStore KeyStore to use
     * @param context context handed to the trust manager
     * @param random random source for the SSLContext
     */
    @Deprecated
    public static TrustedSslSocketFactory getInstanceWithRandom(KeyStore trustStore, Context context, SecureRandom random) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException , CertificateException, IOException, IllegalAccessException {
        if(instance == null) {
            synchronized (TrustedSslSocketFactory.class) {
                // Same instance as getInstance, so the random source applies only if this method
                // creates it first.
                if (instance == null) {
                    instance = new TrustedSslSocketFactory(trustStore, context, random);
                }
            }
        }
        return instance;
    }

    @Override public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket; autoClose decides whether closing the SSL socket
        // also closes the wrapped one.
        final Socket s = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        configureSocket(s);
        // Runs after configureSocket because verifying needs the handshake, which should use the
        // adjusted protocols and ciphers; a mismatch throws instead of returning.
        getHostnameVerifier().verify(host, (SSLSocket) s);
        return s;
    }

    @Override public Socket createSocket() throws IOException {
        // Unconnected socket with no host known yet, so no host name check happens here.
        final Socket s = sslContext.getSocketFactory().createSocket();
        configureSocket(s);
        return s;
    }

    private void configureSocket(Socket s) {
        SSLSocket socket = (SSLSocket) s;
        SslHelper.enableTlsProtocols(socket);
        SslHelper.disableInsecureCiphers(socket);
    }
}
