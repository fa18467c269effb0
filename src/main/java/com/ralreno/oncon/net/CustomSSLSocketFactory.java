/*
 * Wraps an SSLSocketFactory taken from a TLS SSLContext and forwards every cipher-suite query and
 * createSocket overload to it unchanged; only the choice of that base factory is its own.
 */
package com.ralreno.oncon.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** The TLS socket factory of the Oncon HTTP calls: the platform's TLS with its trusted roots. */
public class CustomSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory base;

    public CustomSSLSocketFactory() {
        SSLSocketFactory f;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform's defaults.
            sc.init(null, null, null);
            f = sc.getSocketFactory();
        } catch (Exception e) {
            // If getting or initialising the TLS context throws, the default factory is used, so
            // construction does not fail.
            f = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        base = f;
    }

    @Override public String[] getDefaultCipherSuites() { return base.getDefaultCipherSuites(); }
    @Override public String[] getSupportedCipherSuites() { return base.getSupportedCipherSuites(); }
    @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException { return base.createSocket(s, host, port, autoClose); }
    @Override public Socket createSocket(String host, int port) throws IOException { return base.createSocket(host, port); }
    @Override public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException { return base.createSocket(host, port, local, localPort); }
    @Override public Socket createSocket(InetAddress host, int port) throws IOException { return base.createSocket(host, port); }
    @Override public Socket createSocket(InetAddress a, int port, InetAddress local, int localPort) throws IOException { return base.createSocket(a, port, local, localPort); }
}
