/*
 * Sends HTTPS POST requests over a TLSv1.2 context and returns either the response body or a JSON
 * string with status and desc built by ApiResult.buildJson. postParams turns a map into a
 * key=value body and delegates to post. When Constants.Ssl_IF_Pin is non-empty, post pins the
 * server's public keys before writing the body: checkPinning hashes each key in the chain that the
 * platform trust manager from createTrustManagerExtensions verified. responseCode and errorBody
 * are reset at the start of each post and describe only the latest call.
 */
package com.ralreno.core.network;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.text.TextUtils;
import android.util.Base64;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.LocaleHelper;
import com.ralreno.core.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <p>
 * Description: HTTPS POST 请求
 * </p>
 */
public class HttpsClient {
    public Context context;
    /**
     * Stays -1 when no HTTP status could be obtained.
     */
    public int responseCode = -1;
    /**
     * Holds the server's error stream text from the latest failed post, or an empty string.
     */
    public String errorBody = "";

    public HttpsClient(Context context) {
        this.context = context;
    }

    /**
     * Delegates to the five-argument post with no extra request headers.
     */
    public String post(String urlPath, byte[] content, int timeout, String contentType) {
        return post(urlPath, content, timeout, contentType, null);
    }

    /**
     * 取得http请求返回值
     *
     * @param urlPath
     * @param content
     * @param timeout
     * @param contentType
     * @param requestProperty
     * @return
     */
    public String post(String urlPath, byte[] content, int timeout, String contentType, Map<String, String> requestProperty) {
        StringBuffer strBuf = new StringBuffer();
        InputStream is = null;
        InputStream errorIs = null;
        ByteArrayOutputStream bos = null;
        OutputStream os = null;
        HttpsURLConnection conn = null;
        // Resetting here keeps a status or error body from carrying over from the previous
        // request.
        responseCode = -1;
        errorBody = "";
        try {// 制定请求URL
            // Passing null key and trust managers keeps the platform defaults, so normal
            // certificate validation still applies; only the protocol is fixed to TLSv1.2.
            SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
            sslcontext.init(null, null, new SecureRandom());
            URL url = new URL(urlPath);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
            // The same timeout, in milliseconds, bounds both connecting and each read.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            // Only the first two characters of the app language are sent, so "zh_CN" gives "zh"; a
            // shorter value makes substring throw, and the request then ends in the catch below.
            conn.setRequestProperty("Accept-Language", LocaleHelper.getLang(context).substring(0, 2));
            conn.setRequestProperty("Content-Length", content.length + "");
            if (!TextUtils.isEmpty(contentType)) {
                conn.setRequestProperty("Content-type", contentType);
            }
            // Extra headers are applied last, so a key equal to one set above replaces it.
            if (requestProperty != null && requestProperty.size() > 0) {
                Set<String> set = requestProperty.keySet();
                for (String key : set) {
                    conn.setRequestProperty(key, requestProperty.get(key));
                }
            }
            // The handshake has to finish here because the pin check reads the server
            // certificates, which exist only on a connected connection.
            conn.connect();
            if (!Constants.Ssl_IF_Pin.isEmpty()) {
                // Pass the set of whitelisted hashes to the helper function
                Set<String> sha256hashes = new HashSet<>();
                sha256hashes.addAll(Constants.Ssl_IF_Pin);
                // On a pin failure conn is nulled before rethrowing, so the catch skips reading a
                // status and reports status "408" with the pinning message.
                try {
                    checkPinning(createTrustManagerExtensions(), conn, sha256hashes);
                } catch (Exception pinError) {
                    conn.disconnect();
                    conn = null;
                    throw pinError;
                }
            }
            // The body is written only after the pin check has passed.
            os = conn.getOutputStream();
            os.write(content);
            os.flush();
            is = conn.getInputStream();
            byte[] bytes = new byte[1024];
            int len = 0;
            bos = new ByteArrayOutputStream();
            // Collects every chunk until read returns -1; bos.toString then decodes the bytes with
            // the platform default charset.
            while ((len = is.read(bytes)) > 0) {
                bos.write(bytes, 0, len);
            }
            strBuf.append(bos.toString());
            responseCode = conn.getResponseCode();
        } catch (Throwable e) {
            // Reads the HTTP status and error body when possible; if there is no error stream,
            // reading it throws, and only the original error is logged.
            if (conn != null) {
                try {
                    responseCode = conn.getResponseCode();
                    errorIs = conn.getErrorStream();
                    final byte[] bytes = new byte[1024];
                    int len = 0;
                    bos = new ByteArrayOutputStream();
                    while ((len = errorIs.read(bytes)) > 0) {
                        bos.write(bytes, 0, len);
                    }
                    errorBody = bos.toString();
                    Log.e(urlPath + ":getResponseCode:" + conn.getResponseCode() + ":getResponseMessage:" + conn.getResponseMessage() + ":responseMsg:" + errorBody);
                } catch (Throwable e2) {
                    Log.eNU(e);
                }
            }
            // Joins the status, the error body and the exception message with ":" and skips empty
            // parts. Example: status 500, body "busy" and message "x" give "500:busy:x" with
            // status "500"; with no status and no body, desc is just the message and status is
            // "408".
            int resCode = responseCode;
            String tempCode = "";
            if (resCode > 0) {
                tempCode = String.valueOf(resCode);
            }
            tempCode += TextUtils.isEmpty(errorBody) ? "" : (tempCode.length() > 0 ? ":" : "") + errorBody;
            String responseMsg = tempCode + (tempCode.length() > 0 ? ":" : "") + e.getMessage();
            strBuf.append(ApiResult.buildJson(responseCode > 0 ? String.valueOf(responseCode) : "408", responseMsg));
            Log.eNU(e);
        } finally {
            // Closes streams and the connection on both paths; an error while closing is only
            // logged and does not change the returned string.
            try {
                if (os != null)
                    os.close();
                if (bos != null)
                    bos.close();
                if (is != null)
                    is.close();
                if (errorIs != null)
                    errorIs.close();
                if (conn != null)
                    conn.disconnect();
            } catch (Exception e) {
                Log.eNU(e);
            }
        }
        return strBuf.toString();
    }

    /**
     * 取得http请求返回值
     *
     * @param urlPath
     * @param params
     * @param timeout
     * @return
     */
    public String postParams(String urlPath, Map<String, Object> params,
                             int timeout) {// 将请求参数拼成字符串
        // Builds a body such as "a=1&b=2" in the map's iteration order, using each value's string
        // form; a null or empty map posts an empty body. The empty content type means no
        // Content-type header is set, and the body bytes use the platform default charset.
        StringBuffer payload = new StringBuffer();
        int index = 0;
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (index > 0) {
                    payload.append("&");
                }
                payload.append(entry.getKey()).append("=").append(entry.getValue());
                index++;
                Log.d(entry.getKey() + "---" + entry.getValue());
            }
        }
        String tempStr = post(urlPath, payload.toString().getBytes(), timeout, "");
        if (!TextUtils.isEmpty(tempStr)) {
            // Carriage returns are stripped from any result, including the JSON error string.
            tempStr = tempStr.replaceAll("\r", "");
        }
        return tempStr;
    }

    /**
     * 验证https 证书指纹
     *
     * @param trustManagerExtensions
     * @param connection
     * @param sha256hashes
     * @throws SSLException
     */
    private void checkPinning(X509TrustManagerExtensions trustManagerExtensions, HttpsURLConnection connection, Set<String> sha256hashes) throws SSLException {
        // Hashes each certificate's encoded public key with SHA-256, Base64-encodes it without
        // line breaks and looks it up in the allowed set; the first match returns. digest() resets
        // the digest, so each hash covers one key only. If no key matches, the exception lists
        // every computed pin with its subject.
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            List<X509Certificate> certs = getServerCertificateChain(trustManagerExtensions, connection);
            String pins = "";
            for (X509Certificate cert : certs) {
                byte[] publicKey = cert.getPublicKey().getEncoded();
                digest.update(publicKey, 0, publicKey.length);
                String pin = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                pins += " sha256/" + pin + " : "
                        + cert.getSubjectDN().toString() + "\n";
                if (sha256hashes.contains(pin)) {
                    return; // Success!
                }
            }
            throw new SSLPeerUnverifiedException(
                    "Certificate pinning failure\n"
                            + " Peer certificate chain:\n"
                            + pins);
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 algorithm is surfaced as an SSLException, so callers only ever see
            // SSL errors.
            throw new SSLException(e);
        }
    }

    /**
     * 验证https 证书
     *
     * @param trustManagerExtensions
     * @param connection
     * @return the verified chain
     * @throws SSLException
     */
    private List<X509Certificate> getServerCertificateChain(
            X509TrustManagerExtensions trustManagerExtensions,
            HttpsURLConnection connection)
            throws SSLException {
        Certificate[] serverCertificates = connection.getServerCertificates();
        // The copy into X509Certificate[] requires every server certificate to be X.509.
        X509Certificate[] untrustedCerts = Arrays.copyOf(
                serverCertificates, serverCertificates.length, X509Certificate[].class

        );
        String host = connection.getURL().getHost();
        try {
            // The platform trust manager checks the chain for this host with auth type "RSA" and
            // returns the chain it built. Pins are therefore matched against that verified chain,
            // which can differ from what the server sent. A rejected chain becomes an
            // SSLException.
            return trustManagerExtensions.checkServerTrusted(untrustedCerts, "RSA", host);
        } catch (CertificateException e) {
            throw new SSLException(e);
        }
    }

    private X509TrustManagerExtensions createTrustManagerExtensions()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore loads the system default trust store; the first X509TrustManager found
        // is the one that gets wrapped.
        factory.init((KeyStore) null);
        X509TrustManager x509TrustManager = null;
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) trustManager;
                break;
            }
        }
        return new X509TrustManagerExtensions(x509TrustManager);
    }
}
