/*
 * Supplies SSL sockets from an SSLContext built around an X509TrustManager, and applies the
 * configured protocol and cipher-suite lists to each SSL socket it creates. A shared instance
 * lives in a static volatile field: getInstance builds it from a Context with double-checked
 * locking, and update replaces it with one built from a given trust manager. Protocols and the
 * white and black cipher lists are plain fields set through setters and read on every later
 * createSocket call. Each SSL socket created is recorded as the current socket, and its enabled
 * cipher suites become what getSupportedCipherSuites returns.
 */
package com.pd.sdk;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SecureSocketFactory extends SSLSocketFactory {
    private static final String TAG = SecureSocketFactory.class.getSimpleName();
    /**
     * Volatile, so the unlocked first check in getInstance sees an instance that was fully
     * constructed by another thread.
     */
    private volatile static SecureSocketFactory instance = null;
    /**
     * Stays null when the Context constructor received a null context; getInstance treats such an
     * instance as not yet built.
     */
    private SSLContext sslContext = null;
    private X509TrustManager trustManager;
    private String[] blackCipherSuites;
    /**
     * Overwritten by every createSocket call that yields an SSLSocket.
     */
    private SSLSocket currentSocket = null;
    private String[] protocols;
    private Context context;
    /**
     * Null until an SSL socket has been created.
     */
    private String[] supportedCipherSuites;
    private String[] whiteCipherSuites;

    /**
     * 创建SecureSocketFactory对象
     *
     * @param x509 X509TrustManager对象
     * @throws NoSuchAlgorithmException 不支持的算法异常
     * @throws KeyManagementException 无效密钥异常
     * @throws IllegalArgumentException 不符合规则异常
     */
    @Deprecated
    public SecureSocketFactory(X509TrustManager x509) throws NoSuchAlgorithmException, KeyManagementException, IllegalArgumentException {
        // The trust manager is recorded before init so getTrustManager returns it; a null
        // SecureRandom lets the SSLContext use its default source.
        sslContext = SslUtil.newSslContext();
        setTrustManager(x509);
        sslContext.init(null, new X509TrustManager[] { x509 }, null);
    }

    public SecureSocketFactory(X509TrustManager x509, SecureRandom random) throws NoSuchAlgorithmException, KeyManagementException, IllegalArgumentException {
        sslContext = SslUtil.newSslContext();
        setTrustManager(x509);
        sslContext.init(null, new X509TrustManager[] { x509 }, random);
    }

    /**
     * 根据Context创建实例
     *
     * @param context Context对象
     * @throws IOException IO错误
     * @throws NoSuchAlgorithmException 不支持的算法异常
     * @throws CertificateException 证书异常
     * @throws KeyStoreException Key Store错误
     * @throws KeyManagementException 无效密钥异常
     * @throws IllegalArgumentException 不符合规则异常
     */
    private SecureSocketFactory(Context context, SecureRandom random) throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException, KeyManagementException {
        // Returning here leaves sslContext and trustManager null, so the next getInstance call
        // builds a new instance.
        if (context == null) {
            SecureLog.error(SecureSocketFactory.TAG, "SecureSSLSocketFactory: context is null");
            return;
        }

        attachContext(context);
        setSslContext(SslUtil.newSslContext());
        trustManager = TrustManagerProvider.get(context);
        // The cast throws ClassCastException unless TrustManagerProvider returns a
        // SecureTrustManager.
        sslContext.init(null, new X509TrustManager[] { (SecureTrustManager) trustManager }, random);
    }

    /**
     * 获取SecureSocketFactory实例<br>
     * 如果在首次获取实例前调用了update，则返回update创建的实例<br>
     * 当前实例未持有context时，会使用context参数<br>
     * 在第一次调用getInstance()类静态方法时，创建该对象<br>
     *
     * @param context 上下文
     * @return secureSSLSocketFactory
     * @throws IOException              IO异常
     * @throws NoSuchAlgorithmException 不支持的算法异常
     * @throws CertificateException     证书异常
     * @throws KeyStoreException        Key Store错误
     * @throws KeyManagementException   无效密钥异常
     * @throws IllegalArgumentException 不符合规则异常
     */
    @Deprecated
    public static SecureSocketFactory getInstance(Context context) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException, IllegalArgumentException {
        // The context goes to ContextUtil on every call, before the instance check.
        ContextUtil.setContext(context);
        // context and random only take effect when an instance is built; later calls return
        // the existing one with an SSLContext whatever they pass.
        if (instance == null || instance.sslContext == null) {
            synchronized (SecureSocketFactory.class) {
                // Checked again under the lock, so two threads that both saw no instance build
                // only one.
                if (instance == null || instance.sslContext == null) {
                    instance = new SecureSocketFactory(context, null);
                }
            }
        }
        // An instance made by update has no context, so the first call with a non-null context
        // attaches one here.
        if (instance.context == null && context != null) {
            instance.attachContext(context);
        }
        return instance;
    }

    /**
     * 增加secureRandom参数
     */
    public static SecureSocketFactory getInstance(Context context, SecureRandom secureRandom) throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException, IllegalArgumentException {
        ContextUtil.setContext(context);
        if (instance == null || instance.sslContext == null) {
            synchronized (SecureSocketFactory.class) {
                if (instance == null || instance.sslContext == null) {
                    // A newly built instance seeds its SSLContext with secureRandom.
                    instance = new SecureSocketFactory(context, secureRandom);
                }
            }
        }
        if (instance.context == null && context != null) {
            instance.attachContext(context);
        }
        return instance;
    }

    /**
     * 根据x509更新<br>
     * 该函数更新完毕后，getInstance() 会返回更新后的对象
     *
     * @param x509 x509 X509TrustManager 对象
     */
    @Deprecated
    public static void update(X509TrustManager x509) {
        SecureLog.info(SecureSocketFactory.TAG, "ssfc update socket factory trust manager");
        long startMs = System.currentTimeMillis();
        try {
            // Assigned without the lock. If construction throws a caught exception, it is logged
            // and the old instance stays; IllegalArgumentException is not caught and propagates.
            instance = new SecureSocketFactory(x509);
        } catch (NoSuchAlgorithmException e) {
            SecureLog.error(SecureSocketFactory.TAG, "NoSuchAlgorithmException");
        } catch (KeyManagementException e) {
            SecureLog.error(SecureSocketFactory.TAG, "KeyManagementException");
        }
        // Logs the elapsed milliseconds whether or not the rebuild succeeded.
        SecureLog.debug(SecureSocketFactory.TAG, "SSF system ca update: cost : " + (System.currentTimeMillis() - startMs)+" ms");
    }

    /**
     * 增加secureRandom参数
     */
    public static void update(X509TrustManager x509, SecureRandom random) {
        SecureLog.info(SecureSocketFactory.TAG, "ssfc update socket factory trust manager");
        long startMs = System.currentTimeMillis();
        try {
            instance = new SecureSocketFactory(x509, random);
        } catch (NoSuchAlgorithmException e) {
            SecureLog.error(SecureSocketFactory.TAG, "NoSuchAlgorithmException");
        } catch (KeyManagementException e) {
            SecureLog.error(SecureSocketFactory.TAG, "KeyManagementException");
        }
        SecureLog.debug(SecureSocketFactory.TAG, "SSF system ca update: cost : " + (System.currentTimeMillis() - startMs)+" ms");
    }

    /**
     * Protocols come from the configured list when it is non-empty, otherwise from SslUtil
     * defaults. Example: protocols set, white list empty, black list non-empty gives the
     * configured protocols, then the black list, and no default cipher suites.
     */
    private void applyProtocolsAndCiphers(Socket s) {
        boolean needSetProtocols = false;
        boolean needSetCiphers = false;

        if (!ArrayUtil.isEmpty(protocols)) {
            needSetProtocols = true;
            SecureLog.info(SecureSocketFactory.TAG, "set protocols");
            SslUtil.setEnabledProtocols((SSLSocket) s, protocols);
        }

        if (!ArrayUtil.isEmpty(whiteCipherSuites) || !ArrayUtil.isEmpty(blackCipherSuites)) {
            needSetCiphers = true;
            SecureLog.info(SecureSocketFactory.TAG, "set white cipher or black cipher");
            SSLSocket sslSocket = (SSLSocket) s;
            if (!needSetProtocols) {
                SslUtil.setDefaultProtocols(sslSocket);
            }
            // A non-empty white list wins; the black list is used only when the white list is null
            // or empty.
            if(!ArrayUtil.isEmpty(whiteCipherSuites))
            {
                SslUtil.setWhiteCipherSuites(sslSocket, whiteCipherSuites);
            }
            else
            {
                SslUtil.setBlackCipherSuites(sslSocket, blackCipherSuites);
            }
        }

        if (!needSetProtocols) {
            SecureLog.info(SecureSocketFactory.TAG, "set default protocols");
            SslUtil.setDefaultProtocols((SSLSocket) s);
        }

        // Default cipher suites apply only when both cipher lists are null or empty.
        if (!needSetCiphers) {
            SecureLog.info(SecureSocketFactory.TAG, "set default cipher suites");
            SslUtil.setDefaultCipherSuites((SSLSocket) s);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Returns an empty array whatever the SSLContext supports.
        return new String[0];
    }

    /**
     * 获取SSL协议
     *
     * @return SSL协议
     */
    public String[] getProtocols() {
        return protocols;
    }

    /**
     * 获取CipherSuites
     *
     * @return CipherSuites
     */
    public String[] getBlackCipherSuites() {
        return blackCipherSuites;
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取受信任的证书列表
     *
     * @return 受信任的证书列表
     */
    public X509Certificate[] getX509Certificates() {
        // Only a SecureTrustManager exposes its certificates; a trust manager of another type,
        // such as one given to update, yields an empty array.
        if (trustManager instanceof SecureTrustManager) {
            return ((SecureTrustManager) trustManager).getTrustedCertificates();
        }
        return new X509Certificate[0];
    }

    /**
     * 获取SSLContext
     *
     * @return SSLContext
     */
    public SSLContext getSslContext() {
        return sslContext;
    }

    /**
     * 获取当前使用的Socket
     *
     * @return 当前使用的Socket
     */
    public SSLSocket getCurrentSocket() {
        return currentSocket;
    }

    /**
     * 获取Cipher Suites
     *
     * @return Cipher Suites
     */
    public String[] getWhiteCipherSuites() {
        return whiteCipherSuites;
    }

    /**
     * 设置 Cipher Suites
     *
     * @param cipherSuites Cipher Suites
     */
    public void setBlackCipherSuites(String[] cipherSuites) {
        this.blackCipherSuites = cipherSuites;
    }

    /**
     * 获取安全性管理对象
     *
     * @return 安全性管理对象
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * 附带上下文对象
     *
     * @param context 上下文
     */
    public void attachContext(Context context) {
        // Keeps the application context, not the one passed in; a null argument throws
        // NullPointerException.
        this.context = context.getApplicationContext();
    }

    /**
     * 设置SSL协议
     *
     * @param protocols SSL协议
     */
    public void setProtocols(String[] protocols) {
        // The array is stored as given, not copied, and is read by each later createSocket call.
        this.protocols = protocols;
    }

    /**
     * 设置Cipher Suites
     *
     * @param cipherSuites Cipher Suites
     */
    public void setWhiteCipherSuites(String[] cipherSuites) {
        // Stored without copying; while non-empty it overrides the black list on later sockets.
        this.whiteCipherSuites = cipherSuites;
    }

    /**
     * 设置SSLContext
     *
     * @param sslContext SSLContext
     */
    public void setSslContext(SSLContext sslContext) {
        // Later createSocket calls take their factory from this context, so it must already be
        // initialized.
        this.sslContext = sslContext;
    }

    /**
     * 设置TrustManager
     *
     * @param trustManager TrustManager
     */
    public void setTrustManager(X509TrustManager trustManager) {
        // Only records the manager; the SSLContext keeps the one it was initialized with, and
        // getX509Certificates reads this field.
        this.trustManager = trustManager;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SecureLog.info(TAG, "createSocket: host , port");

        // Sockets that are not SSLSocket instances are returned without protocols or ciphers
        // applied.
        Socket socket = sslContext.getSocketFactory().createSocket(host, port);
        if (socket instanceof SSLSocket) {
            applyProtocolsAndCiphers(socket);
            // Recorded after configuration, so getCurrentSocket and getSupportedCipherSuites
            // reflect the applied settings.
            currentSocket = (SSLSocket) socket;
            // Cloned so the stored array is separate from the one the socket returned.
            supportedCipherSuites = currentSocket.getEnabledCipherSuites().clone();
        }
        return socket;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // Holds the enabled suites of the latest socket, not everything the context supports.
        if (supportedCipherSuites != null) {
            return supportedCipherSuites;
        } else {
            return new String[0];
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        // Connects by the address's textual IP, so no hostname is passed to the factory.
        return createSocket(address.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        // The local address and port are ignored; binding happens as in the two-argument call.
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        // The local address and port are dropped here too.
        return createSocket(address.getHostAddress(), port);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        SecureLog.info(TAG, "createSocket: s , host , port , autoClose");

        // Layers SSL over the existing socket s; autoClose sets whether closing the SSL socket
        // also closes s.
        Socket socket = sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            applyProtocolsAndCiphers(socket);
            currentSocket = (SSLSocket) socket;
            supportedCipherSuites = currentSocket.getEnabledCipherSuites().clone();
        }
        return socket;
    }

}
