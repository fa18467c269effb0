/*
 * Builds, signs, encrypts and sends requests to the app's HTTP interface, and moves files to and
 * from a file proxy. A JSON call runs through four steps: encodeRequestBody encrypts the body,
 * urlReplace fills the URL template and signs it, callService posts through NetworkPostCore, and
 * decrypt plus parseResStr turn the reply into a NetInterfaceStatusDataStruct. The static helpers
 * take the client id, the RSA keys and the client secret from NetConfig and NetIFToken, and they
 * read the access token from NetIFTokenController on every call. The AES key is the first 16
 * characters of getClientSecret, so requests and replies must be handled under the same secret.
 * Each instance owns one NetworkPostCore, and parseResStr reads that object's last response code
 * and message, so it has to follow a call made on the same instance.
 */
package com.ralreno.oncon.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralreno.core.network.ApiResult;
import com.ralreno.core.network.NetworkPostCore;
import com.ralreno.core.util.AESEncrypt;
import com.ralreno.core.util.AesCbcPkcs7padding;
import com.ralreno.core.util.Base64;
import com.ralreno.core.util.Constants;
import com.ralreno.core.util.DNSUtil;
import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.DeviceUtils;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.RSA2048Utils;
import com.ralreno.core.util.RSAUtils;
import org.apache.commons.lang.RandomStringUtils;
import com.ralreno.oncon.app.iftoken.NetIFToken;
import com.ralreno.oncon.app.iftoken.NetIFTokenController;
import com.ralreno.oncon.net.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Instance methods need a Context for the package name, the connectivity check and the
 * NetworkPostCore. The static methods depend only on global configuration and token state.
 */
public class NetIF {

    /**
     * Interface version strings. urlReplace and urlReplaceUpload put "v" in front of them, so
     * VERSION2 fills ${VERSION} as "v2.0". uploadFile always sends VERSION2.
     */
    public static final String VERSION1 = "1.0";
    public static final String VERSION2 = "2.0";
    public static final String VERSION3 = "3.0";
    public static final String VERSION4 = "4.0";
    public static final String VERSION6 = "6.0";
    private static final String TAG = "NetIF";
    /**
     * Sends every posted request from this instance. Its last response message and code are read
     * back by parseResStr when a reply is empty.
     */
    public NetworkPostCore netPost;
    public Context mContext;

    public NetIF(Context context) {
        mContext = context;
        netPost = new NetworkPostCore(mContext);
    }

    /**
     * The body is empty, so calling it does nothing.
     */
    public void close() {
    }

    /**
     * Picks the decoding from the reply's prefix. The prefixes are tested in the order written and
     * the first match wins. A null reply decrypts to "". For a prefixed reply, only the text after
     * the prefix is decoded. A reply with no prefix is AES-decrypted with Constants.req_res_key
     * when the URL contains "issecurity=true", and is returned unchanged otherwise. An RSA failure
     * gives "" instead of an exception.
     */
    public static String decrypt(String url, String responseStr) {

        String data;

        if (responseStr == null) {
            data = "";
        } else if (responseStr.startsWith(NetConfig.PREFIX_ENCRYPTION_10)) { // AES解密
            // Uses the 16-character key from getEncryption1Key, so the reply must have been
            // encrypted under the same client secret.
            data = responseStr.substring(NetConfig.PREFIX_ENCRYPTION_10.length());
            data = AESEncrypt.decrypt(data, getEncryption1Key());
        } else if (responseStr.startsWith(NetConfig.PREFIX_ENCRYPTION_20)) { // RSA解密
            data = responseStr.substring(NetConfig.PREFIX_ENCRYPTION_20.length());
            try {
                // The text is Base64-decoded first and then RSA-decrypted with the public
                // clientKey. The bytes become a String in the platform default charset.
                data = new String(RSAUtils.decryptByPublicKey(
                        Base64.decode(data), getClientKey()));
            } catch (Exception e) {
                Log.e(e);
                data = "";
            }
        } else if (responseStr.startsWith(NetConfig.PREFIX_Ec7lR6YTg2)) { // AES解密
            data = responseStr.substring(NetConfig.PREFIX_Ec7lR6YTg2.length());
            String key = getEncryption1Key();
            // The same 16-character string serves as both the AES key and the CBC IV, matching how
            // encodeRequestBody encrypts with this prefix.
            data = AesCbcPkcs7padding.decrypt(data, key, key);
        } else if (responseStr.startsWith(NetConfig.PREFIX_EWqG3w9I4v)) { // RSA解密
            data = responseStr.substring(NetConfig.PREFIX_EWqG3w9I4v.length());
            try {
                // Same as the PREFIX_ENCRYPTION_20 branch, but with the 2048-bit helper and
                // clientKey2048.
                data = new String(RSA2048Utils.decryptByPublicKey(
                        Base64.decode(data), getClientKey2048()));
            } catch (Exception e) {
                Log.e(e);
                data = "";
            }
        } else if (!TextUtils.isEmpty(url)
                && (url.indexOf("issecurity=true") != -1)) {
            // Path for replies to URLs flagged "issecurity=true" that carry no prefix. It uses a
            // fixed key from Constants instead of the client secret.
            data = AESEncrypt.decrypt(responseStr, Constants.req_res_key);
        } else {
            data = responseStr;
        }

        return data;
    }

    /**
     * Serialises the JSON with toString and encodes it as text. A null body throws here, before
     * any network step.
     */
    public static String encodeRequestBody(String netFormat, JSONObject body) {
        return encodeRequestBody(netFormat, body.toString());
    }

    /**
     * When HAS_IF_TOKEN is off, the body passes through unchanged. Otherwise, formats listed in
     * NetConfig.netif_encryption_20 are RSA-encrypted with the public key and all other formats
     * are AES-encrypted. Each result starts with the prefix that decrypt checks for, so the server
     * and this class can recognise the scheme. Any exception turns the whole body into "".
     */
    public static String encodeRequestBody(String netFormat, String body) {
        String data = body;
        if (Constants.HAS_IF_TOKEN) {
            try {
                boolean is_encryption2 = false;
                // Case-insensitive match, so "Client_Credential" and "client_credential" pick the
                // same scheme.
                for (String str : NetConfig.netif_encryption_20) {
                    if (str.equalsIgnoreCase(netFormat)) {
                        is_encryption2 = true;
                        break;
                    }
                }

                if (is_encryption2) {
                    if (Constants.Use_IF_Rsa_2048) {

                        // The String's bytes are taken in the platform default charset, encrypted,
                        // then Base64-encoded after the prefix.
                        data = NetConfig.PREFIX_EWqG3w9I4v
                                + Base64.encode(RSA2048Utils
                                .encryptByPublicKey(body.getBytes(),
                                        getClientKey2048()));
                    } else {
                        data = NetConfig.PREFIX_ENCRYPTION_20
                                + Base64.encode(RSAUtils.encryptByPublicKey(
                                body.getBytes(), getClientKey()));
                    }
                } else {
                    if (Constants.Use_IF_Aes_Cbc_Pkcs7Pading) {
                        // The key doubles as the IV, the same pairing decrypt uses for
                        // PREFIX_Ec7lR6YTg2.
                        String key = getEncryption1Key();
                        data = NetConfig.PREFIX_Ec7lR6YTg2
                                + AesCbcPkcs7padding.encrypt(body, key, key);
                    } else {
                        /** AES加密 */
                        data = NetConfig.PREFIX_ENCRYPTION_10
                                + AESEncrypt.encrypt(body,
                                getEncryption1Key());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e);
                // After a failure the caller gets an empty body, not the plain text, so nothing
                // unencrypted is sent in its place.
                data = "";
            }
        }
        return data;
    }

    /**
     * Encrypts the client secret with the RSA public key and Base64-encodes it for the
     * ${client_secret} placeholder. If that fails, the secret stays "" and getSign then leaves
     * client_secret out of the signature map. The signature code is the UDID's String hashCode in
     * decimal, so it can be negative, such as "-1520446312".
     */
    public static String urlReplace(Context context, String url,
                                    String netFormat, String version, String body) {
        String encryptedSecret = "";
        try {
            encryptedSecret = Base64.encode(RSAUtils.encryptByPublicKey(
                    getClientSecret().getBytes(), getClientKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlReplace(context, url, netFormat, version, body, encryptedSecret,
                String.valueOf(DeviceUtils.getUDID().hashCode()));
    }

    /**
     * Fills the URL template's placeholders. ${NAME} and ${grant_type} both receive netFormat.
     * With HAS_IF_TOKEN the client, flow, time, token and sign placeholders are filled. Without
     * it, the fixed constant string is appended instead. An empty template therefore becomes
     * exactly that constant, which callService and callServiceV1 treat as an empty address.
     */
    public static String urlReplace(Context context, String url,
                                    String netFormat, String version, String body, String clientSecret,
                                    String signatureCode) {
        url = url.replace("${NAME}", netFormat);
        url = url.replace("${VERSION}", "v" + version);
        url = url.replace("${SECURITY}", "true");

        if (Constants.HAS_IF_TOKEN) {
            url = url.replace("${client_id}", getClientId());
            url = url.replace("${grant_type}", netFormat);
            // Base64 output can contain '+', '/' and '=', which must be URL-encoded to survive as
            // a query value. The single-argument encoder uses the platform default encoding.
            url = url.replace("${client_secret}",
                    java.net.URLEncoder.encode(clientSecret));
            url = url.replace("${signature_code}", signatureCode);

            // The flow id and timestamp are generated once and reused for the signature below, so
            // the URL and sign see identical values.
            String flowId = getFlowId();
            url = url.replace("${flow_id}", flowId);
            String ts = getTs();
            url = url.replace("${ts}", ts);
            // The token request itself carries no access token. Every other format fills
            // ${access_token} from NetIFTokenController.getIFTokenSyn.
            if (!"client_credential".equalsIgnoreCase(netFormat)) { // 获取token接口不用access_token参数
                url = url.replace("${access_token}", NetIFTokenController.getInstance().getIFTokenSyn());
            }

            // The sign is computed last, once every signed value is known. It covers the encoded
            // body, so for encrypted formats it signs the ciphertext that is actually sent.
            url = url.replace("${sign}",
                    getSign(context, netFormat, clientSecret, signatureCode, flowId, ts, body));
        } else {

            // Mode without an interface token: the same constant that marks an empty address is
            // appended to the URL.
            url = url + "B0q9Mon934TYmffcw9b1FFEJv3E7D3JS";
        }

        return url;
    }

    public static String getClientId() {
        return NetConfig.getInstance().clientId;
    }

    /**
     * The RSA public key used to encrypt request bodies and the client secret, and to decrypt
     * RSA-prefixed replies.
     */
    public static String getClientKey() {
        return NetConfig.getInstance().clientKey;
    }

    /**
     * The 2048-bit public key, used only when Use_IF_Rsa_2048 is set or a reply carries
     * PREFIX_EWqG3w9I4v.
     */
    public static String getClientKey2048() {
        return NetConfig.getInstance().clientKey2048;
    }

    /**
     * With Use_IF_Customized_Client_Secret on, a non-empty teamshub_random_key from NetIFToken
     * replaces the configured secret. That changes the AES key, the signatures and the encrypted
     * secret in URLs all at once. An empty or null key falls back to NetConfig's clientSecret.
     */
    public static String getClientSecret() {
        String result = NetConfig.getInstance().clientSecret;
        if(Constants.Use_IF_Customized_Client_Secret){
            if (TextUtils.isEmpty(NetIFToken.getInstance().teamshub_random_key)) {
                return result;
            }else {
                return NetIFToken.getInstance().teamshub_random_key;
            }
        }else {
            return result;
        }
    }

    /**
     * The secret must be at least 16 characters long, or substring throws
     * StringIndexOutOfBoundsException. 16 ASCII characters give a 128-bit AES key.
     */
    public static String getEncryption1Key() {
        return getClientSecret().substring(0, 16);
    }

    /**
     * 17 digits of local time down to milliseconds plus 6 random digits, 23 characters in total.
     * Two calls in the same millisecond still differ in the random tail.
     */
    public static String getFlowId() {
        return DateFormatUtils.format(new Date(), "yyyyMMddHHmmssSSS") + RandomStringUtils.randomNumeric(6);
    }

    public String getPackageName(){
       return mContext.getPackageName();
    }

    /**
     * nextInt(899999) returns 0 to 899998, so the result always has six digits, from 100000 to
     * 999998.
     */
    public static String getRandomNumber() {
        Random r = new Random();
        return String.valueOf(100000 + r.nextInt(899999));
    }

    /**
     * Builds the map of parameters to sign, and it must match the parameters urlReplace puts in
     * the URL. The token request signs client_id, grant_type and ts, plus client_secret and
     * signature_code only when they are non-empty. Every other request signs access_token,
     * client_id, flow_id and ts. SignUtil.sign combines the map with the client secret and the
     * body. Any Throwable is logged and gives "", which is then placed in the URL.
     */
    public static String getSign(Context context, String grant_type,
                                 String client_secret, String signature_code, String flow_id, String ts, String body) {
        String result = "";
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if ("client_credential".equalsIgnoreCase(grant_type)) { // 获取token接口用的参数
                map.put("client_id", getClientId());
                if (!TextUtils.isEmpty(client_secret)) {
                    map.put("client_secret", client_secret);
                }

                map.put("grant_type", grant_type);
                if (!TextUtils.isEmpty(signature_code))
                    map.put("signature_code", signature_code);
                map.put("ts", ts);
            } else {
                map.put("access_token", NetIFTokenController.getInstance().getIFTokenSyn());
                map.put("client_id", getClientId());
                map.put("flow_id", flow_id);
                map.put("ts", ts);
            }
            result = SignUtil.sign(map, getClientSecret(),
                    body);
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        return result;
    }

    /**
     * With HAS_FILE_GROUP1 the URL is signed through urlReplaceDownload. Otherwise the file id,
     * minus its first 11 characters, is appended to DOWNLOAD_URL. An id shorter than 11 characters
     * makes substring throw.
     */
    public static String getDownloadUrl(String fileID) {

        String strDownload = "";
        if (Constants.HAS_FILE_GROUP1)
            strDownload = urlReplaceDownload(Constants.DOWNLOAD_URL, fileID);
        else
            // skip the first 11 characters of the file id
            strDownload = Constants.DOWNLOAD_URL + fileID.substring(11);

        return strDownload;
    }

    /**
     * Same shape as the single-argument version, but the base URL is passed in and HAS_IF_TOKEN,
     * not HAS_FILE_GROUP1, decides whether the URL is signed. Every download method in this class
     * calls this overload.
     */
    public static String getDownloadUrl(String fastdfsHttp, String fileID) {

        String strDownload = "";
        if (Constants.HAS_IF_TOKEN)
            strDownload = urlReplaceDownload(fastdfsHttp, fileID);
        else
            // skip the first 11 characters of the file id
            strDownload = fastdfsHttp + fileID.substring(11);

        return strDownload;
    }

    /**
     * Signs client_id, flow_id, ts and the access token, with the file path as the body argument.
     * It uses getIFToken, the same accessor urlReplaceDownload uses, so the signed token matches
     * the one in the URL.
     */
    public static String getSignDownload(String flow_id, String ts, String fileNameOrId) {
        String result = "";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("client_id", getClientId());
        map.put("flow_id", flow_id);
        map.put("ts", ts);
        map.put("access_token", NetIFTokenController.getInstance().getIFToken());
        result = SignUtil.sign(map, getClientSecret(), fileNameOrId);
        return result;
    }

    /**
     * Signs an IM request with a caller-supplied token and appid and an empty body. Exceptions are
     * logged and give "".
     */
    public static String getSignIM(String username, String accessToken, String flow_id, String ts, String appid) {
        String result = "";
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("access_token", accessToken);
            map.put("flow_id", flow_id);
            map.put("appid", appid);
            map.put("client_id", getClientId());
            map.put("username", username);
            map.put("ts", ts);
            result = SignUtil.sign(map, getClientSecret(),
                    "");
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        return result;
    }

    /**
     * The map mirrors the placeholders that urlReplaceUpload fills, including the fixed type
     * "fileproxy_upload" and action "request". The body argument is "". Any value that differs
     * between the two makes the URL's sign disagree with its parameters.
     */
    public static String getSignUpload(String flow_id, String ts, String fileNameOrId, String id, String appid, String onconUUID, String version, String biztype) {
        String result = "";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("client_id", getClientId());
        map.put("flow_id", flow_id);
        map.put("id", id);
        map.put("version", version);
        map.put("type", "fileproxy_upload");
        map.put("action", "request");
        map.put("biztype", biztype);
        map.put("appId", appid);
        map.put("onconUUID", onconUUID);
        map.put("fileNameOrId", fileNameOrId);
        map.put("ts", ts);
        map.put("access_token", NetIFTokenController.getInstance().getIFTokenSyn());
        result = SignUtil.sign(map, getClientSecret(), "");
        return result;
    }

    /**
     * Epoch milliseconds as a decimal string, used for both ${ts} and the signed ts.
     */
    public static String getTs() {
        return "" + System.currentTimeMillis();
    }

    /**
     * Appends a fixed query template to url + fileID and fills it in. Only the signature gets a
     * leading '/': for fileID "abc" the URL path ends in "abc?client_id=…", but the sign is
     * computed over "/abc".
     */
    public static String urlReplaceDownload(String url, String fileID) {
        String urls = url + fileID;
        urls = urls
                + "?client_id=${client_id}&flow_id=${flow_id}&ts=${ts}&access_token=${access_token}&sign=${sign}";
        urls = urls.replace("${client_id}", getClientId());
        String flowId = getFlowId();
        urls = urls.replace("${flow_id}", flowId);
        String ts = getTs();
        urls = urls.replace("${ts}", ts);
        urls = urls.replace("${access_token}", NetIFTokenController.getInstance().getIFToken());

        if (!fileID.startsWith("/"))
            fileID = "/" + fileID;
        String sign = getSignDownload(flowId, ts, fileID);
        urls = urls.replace("${sign}", sign);
        return urls;
    }

    /**
     * Fills an upload URL template. The random id, flow id and ts are each generated once and
     * reused for getSignUpload. The file name is reduced to a hash plus its extension before it
     * goes into the URL. The signature is applied last.
     */
    public static String urlReplaceUpload(String urls, String netFormat,
                                          String version, String name, String packageOrPkg, String onconUUID, String biztype) {
        urls = urls.replace("${NAME}", netFormat);
        urls = urls.replace("${VERSION}", "v" + version);
        urls = urls.replace("${SECURITY}", "true");
        urls = urls.replace("${client_id}", getClientId());
        String flow_id = getFlowId();
        urls = urls.replace("${flow_id}", flow_id);

        String ts = getTs();
        urls = urls.replace("${ts}", ts);
        String id = getRandomNumber();
        urls = urls.replace("${id}", id);
        urls = urls.replace("${version}", version);
        urls = urls.replace("${type}", "fileproxy_upload");
        urls = urls.replace("${action}", "request");
        urls = urls.replace("${biztype}", biztype);
        urls = urls.replace("${appId}", packageOrPkg);
        urls = urls.replace("${onconUUID}", onconUUID);

        String filter = "";
        // lastIndexOf keeps only the final extension. "photo.jpg" becomes hash("photo") + ".jpg"
        // and "a.tar.gz" becomes hash("a.tar") + ".gz". A name with no dot gives the bare hash.
        // ".bashrc" splits at index 0 into "" (hash 0) and gives "0.bashrc".
        int dot = name.lastIndexOf('.');
        String suffix = "";
        if ((dot <= -1)) {
            suffix = "";
        } else {
            suffix = name.substring(dot);
            name = name.substring(0, dot);
        }
        // String.hashCode can be negative, so filter may start with '-'.
        filter = String.valueOf(name.hashCode()) + suffix;
        urls = urls.replace("${fileNameOrId}", filter);

        urls = urls.replace("${access_token}", NetIFTokenController.getInstance().getIFTokenSyn());

        String sign = getSignUpload(flow_id, ts, filter, id, packageOrPkg, onconUUID, version, biztype);
        urls = urls.replace("${sign}", sign);

        // 是否需要token
        if (!Constants.HAS_IF_TOKEN) {
            // Mode without an interface token: the constant string is appended even though the
            // placeholders above were filled.
            urls = urls + "B0q9Mon934TYmffcw9b1FFEJv3E7D3JS";
        }

        return urls;
    }

    /**
     * Convenience overload with a 30000 ms (30 s) timeout.
     */
    public String callService(String url, String netFormat, String version,
                              JSONObject body) {
        return callService(url, netFormat, version, body, 30000);
    }

    /**
     * Convenience overload with a 30000 ms timeout that returns the parsed struct instead of raw
     * text.
     */
    public NetInterfaceStatusDataStruct callServiceN(String url,
                                                     String netFormat, String version, JSONObject body) {
        return callServiceN(url, netFormat, version, body, 30000);
    }

    /**
     * Posts a prepared string as UTF-8 with no encryption, decryption or token handling. Failures
     * come back as plain marker strings ("network_disconnection", "net_address_is_empty"), not the
     * JSON that the five-argument callService builds. An empty reply or any exception gives null.
     */
    public String callServiceV1(String url, String reqStr, int timeout,
                                String reqTyp) {
        try {
            if (!NetworkStatusCheck.isNetworkConnected(mContext)) {
                return "network_disconnection";
            }

            // A URL equal to the constant is what urlReplace produces from an empty template
            // without a token, so it counts as no address.
            if (TextUtils.isEmpty(url) || url.equals("B0q9Mon934TYmffcw9b1FFEJv3E7D3JS")) {
                return "net_address_is_empty";
            }

            String respStr = null;
            Log.d(TAG, url);
            logReq(reqStr);
            respStr = netPost.sendPost(url, reqStr.getBytes("UTF-8"), timeout,
                    reqTyp);

            if (TextUtils.isEmpty(respStr)) {
                if (!TextUtils.isEmpty(url)
                        && (url.indexOf("issecurity=true") != -1)) {
                    Log.e(TAG, url + " 接口加密响应失败");
                }
                return null;
            }
            logRes(respStr);
            return respStr;

        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return null;
    }

    /**
     * Base request envelope: version, a random six-digit id, type set to the interface name, and
     * action "request". Callers add their own fields on top.
     */
    public JSONObject createReqJsonSimple(String version, String netFormat) {
        // 创建请求协议JSON STRING
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("version", version);
            reqJson.put("id", getRandomNumber());
            reqJson.put("type", netFormat);
            reqJson.put("action", "request");
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        return reqJson;
    }

    /**
     * Streams the file behind fileID into dst in 1 KiB chunks and reports progress against the
     * Content-Length header. On success the listener gets status "0", obj as the destination path,
     * extension2 as the advertised size and extension as the URL. When a listener is present, a
     * null fileID or dst is reported through onError and the call ends.
     */
    public void downloadFile(String fileID, String dst,
                             final OnUpLoadDownloadLisener lisener) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            if ((fileID == null || dst == null) && lisener != null) {
                lisener.onError("fileid is null, or  dstFilePath  is null");
                return;
            }
            String strDownload = getDownloadUrl(Constants.DOWNLOAD_URL, fileID);
            Log.i(TAG, "download:" + strDownload);
            URL url = new URL(strDownload);
            URLConnection urlConnection = url.openConnection();

            HttpURLConnection connection;
            // Both branches end up typed as HttpURLConnection. The HTTPS-only socket factory is
            // set further down, after the timeouts.
            if (urlConnection instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlConnection;
            } else {
                connection = (HttpURLConnection) urlConnection;
            }

            // Three-minute connect and read timeouts, in milliseconds.
            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            connection.setRequestProperty("Connection", "Keep-Alive");

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new CustomSSLSocketFactory());
            }

            connection.connect();
            is = connection.getInputStream();
            File file = new File(dst);
            File dir = file.getParentFile();
            // Creates any missing parent directories before FileOutputStream opens the file.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int c = 0;
            Long position = 0L;
            // getContentLength returns -1 when the server sends no length, and that -1 is then
            // passed as the total to onProgress and onSuccess.
            int fileSize = connection.getContentLength();

            while ((c = is.read(bytes)) != -1) {
                os.write(bytes, 0, c);
                // Each chunk is flushed right away, so the bytes on disk keep pace with the
                // reported position.
                os.flush();
                position += c;
                if (lisener != null) {
                    lisener.onProgress(fileSize, position);
                }
            }

            if (lisener != null) {
                NetInterfaceStatusDataStruct nisds = new NetInterfaceStatusDataStruct();
                nisds.setStatus("0");
                nisds.setObj(dst);
                nisds.setExtension2(fileSize);
                nisds.setExtension(url);
                lisener.onSuccess(nisds);
            }
        } catch (Exception e) {
            Log.eNU(TAG, e);
            if (lisener != null) {
                lisener.onError(e.getMessage());
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e);
            }
        }
    }

    /**
     * The versionName from this package's PackageInfo, or "" if the package cannot be found.
     */
    public String getVersionName() {
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }


    }


    /**
     * Logs a request only when Log_IF is set. Unless Log_IF_Encoded_msg is also set, encrypted,
     * prefixed text is skipped silently, and text not starting with '{' logs only a note. With
     * both flags set, every non-empty request is logged in full.
     */
    public void logReq(String req) {

        if (!Constants.Log_IF) {
            return;
        }

        if (TextUtils.isEmpty(req)) {
            Log.d(TAG, "req: is empty");
            return;
        }
        if (!Constants.Log_IF_Encoded_msg) {

            if (NetConfig.isPrefixEncryptMessage(req)) {
                return;
            }

            if (!req.startsWith("{")) {
                Log.d(TAG, "req: is not json");
                return;
            }
        }

        Log.d(TAG, "req:" + req);
    }

    /**
     * Same filtering rules as logReq, applied to response text.
     */
    public void logRes(String response) {

        if (!Constants.Log_IF) {
            return;
        }

        if (TextUtils.isEmpty(response)) {
            Log.d(TAG, "res: is empty");
            return;
        }
        if (!Constants.Log_IF_Encoded_msg) {

            if (NetConfig.isPrefixEncryptMessage(response)) {
                return;
            }

            if (!response.startsWith("{")) {
                Log.d(TAG, "res: is not json");
                return;
            }
        }
        Log.d(TAG, "res:" + response);
    }

    /**
     * Turns a raw reply into a status struct. For an empty or non-JSON reply the status is "1".
     * The message is the raw text, or for an empty reply NetworkPostCore's last response message,
     * then its last HTTP code. For JSON, status comes from "status", then "errcode", and defaults
     * to "1". The message comes from "desc", then "errmsg". For example,
     * {"errcode":"41005","errmsg":"x"} gives status "41005" and message "x".
     */
    public NetInterfaceStatusDataStruct parseResStr(String result) {
        NetInterfaceStatusDataStruct nfsds = new NetInterfaceStatusDataStruct();
        if (TextUtils.isEmpty(result) || !result.startsWith("{")) {
            nfsds.setStatus("1");
            if (TextUtils.isEmpty(result)) {
                String responseErr = "";
                if (!TextUtils.isEmpty(netPost.getResponseMsg())) {

                    responseErr = netPost.getResponseMsg();
                } else if (netPost.getResponseCode() > 0) {

                    responseErr = String.valueOf(netPost.getResponseCode());
                }

                result = responseErr;
            }
            nfsds.setMessage(result);
            // The HTTP code is recorded only on the non-JSON path. The JSON path leaves
            // responseCode at its default.
            nfsds.responseCode = netPost.getResponseCode();
        } else {
            JSONObject parseObject = null;
            try {
                parseObject = new JSONObject(result);
                String status;
                if (parseObject.has("status")) {
                    status = parseObject.getString("status");
                } else if (parseObject.has("errcode")) {
                    status = parseObject.getString("errcode");
                } else {
                    status = "1";
                }

                nfsds.setStatus(status);

                String desc = "";
                if (parseObject.has("desc")) {
                    desc = parseObject.getString("desc");
                } else if (parseObject.has("errmsg")) {
                    desc = parseObject.getString("errmsg");
                }
                nfsds.setMessage(desc);
                nfsds.setObj(parseObject);
            } catch (Exception e) {
                // Reached when text starting with '{' is not valid JSON. The status falls back to
                // "1" and the message stays unset.
                Log.e(TAG, e);
                nfsds.setStatus("1");
            }
        }
        return nfsds;
    }

    /**
     * Variant for replies that use "code" and "msg" fields. Text starting with something other
     * than '{' fails in the JSONObject constructor and ends as status "1" with no message.
     */
    public NetInterfaceStatusDataStruct parseResStrForCwt(String result) {
        NetInterfaceStatusDataStruct nfsds = new NetInterfaceStatusDataStruct();
        if (TextUtils.isEmpty(result)) {
            nfsds.setStatus("1");
        } else {
            JSONObject parseObject = null;
            try {
                parseObject = new JSONObject(result);
                String status;
                if (parseObject.has("code")) {
                    status = parseObject.getString("code");
                } else {
                    status = "1";
                }

                nfsds.setStatus(status);

                String desc = "";
                if (parseObject.has("msg")) {
                    desc = parseObject.getString("msg");
                } else {
                    desc = "";
                }
                nfsds.setMessage(desc);
                nfsds.setObj(parseObject);
            } catch (Exception e) {
                Log.e(TAG, e);
                nfsds.setStatus("1");
            }
        }
        return nfsds;
    }

    /**
     * Uploads the file's raw bytes in a single POST and reports through the listener. A
     * "<result>id</result>" reply counts as success and carries the id. In token mode, a JSON
     * reply supplies status, fileId, url, expireTime and desc. Any other reply is passed to
     * onError. The struct starts at status "1" and is switched to success only on those paths.
     */
    public void uploadFile(String filePath, String onconUUID, String biztype,
                           final OnUpLoadDownloadLisener lisener) {

        NetInterfaceStatusDataStruct nisds = new NetInterfaceStatusDataStruct();
        nisds.setStatus("1");

        File localfileFile = new File(filePath);

        // When a listener is present, a missing local file is reported through onError and the
        // upload stops before any connection is made.
        if (!localfileFile.exists()) {
            nisds.setMessage("local file is null or not exists");
            if (lisener != null) {
                lisener.onError("local file is null or not exists");
                return;
            }
        }

        InputStream in = null;
        OutputStream out = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            String urlStr = "";
            if (Constants.HAS_IF_TOKEN) {

                // In token mode the URL carries a signed query. The file name travels only as its
                // hash plus extension, computed inside urlReplaceUpload.
                urlStr = urlReplaceUpload(Constants.UPLOAD_URL, "fileproxy_upload",
                        VERSION2, localfileFile.getName(), getPackageName(), onconUUID, biztype);
            } else {
                // Without a token, the URL-encoded file name is appended directly to the upload
                // URL.
                urlStr = Constants.UPLOAD_URL
                        + java.net.URLEncoder.encode(localfileFile.getName());
            }

            Log.d(TAG, "FastdfsHttp:" + urlStr);

            URL url = new URL(urlStr);

            URLConnection urlConnection = url.openConnection();
            if (urlConnection instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlConnection;
            } else {
                connection = (HttpURLConnection) urlConnection;
            }

            // 设置内容类型
            if (Constants.HAS_IF_TOKEN) {
                connection
                        .setRequestProperty("Content-type", "application/octet-stream");
            } else {
                connection
                        .setRequestProperty("Content-type",
                                "multipart/form-data;boundary=-----------7d318fd100112");
            }
            connection.setRequestProperty("Accept-Encoding",
                    "gzip,   deflate");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new CustomSSLSocketFactory());
            }

            // The file is sent in 1 KiB chunks. Progress uses the file's length as the total, so
            // both progress arguments are known exact sizes.
            byte[] bytes = new byte[1024];
            int len = 0;
            in = new FileInputStream(localfileFile);

            out = connection.getOutputStream();
            Long position = 0L;

            while ((len = in.read(bytes)) != -1) {
                out.write(bytes, 0, len);
                position += len;
                if (lisener != null) {
                    lisener.onProgress(localfileFile.length(), position);
                }
            }

            out.flush();
            // Reading the status code completes the request. Any code other than 200 is reported
            // with the code as the message, and the reply body is not read.
            int statusCode = connection.getResponseCode();
            nisds.responseCode = statusCode;
            if (statusCode != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "FastdfsHttp:" + statusCode);
                nisds.setMessage(String.valueOf(statusCode));
                if (lisener != null) {
                    lisener.onError(String.valueOf(statusCode));
                }
                return;
            }
            ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int ch;
            while ((ch = inputStream.read(buffer)) != -1) {
                outputSteam.write(buffer, 0, ch);
            }

            // The reply is decoded as UTF-8 and trimmed, so leading or trailing whitespace does
            // not defeat the "<result>" test below. It is then decrypted through decrypt's prefix
            // rules.
            String submitContent = new String(outputSteam.toByteArray(),
                    "UTF-8").trim();

            Log.d(TAG, "FastdfsHttp:" + submitContent);
            nisds.setMessage(submitContent);

            String responseMessageFinal = decrypt(urlStr, submitContent);
            Log.d(TAG, "FastdfsHttp:" + responseMessageFinal);

            // Unwraps the tag: "<result>abc</result>" gives obj "abc" and extension DOWNLOAD_URL +
            // "abc".
            if (responseMessageFinal.startsWith("<result>")
                    && responseMessageFinal.endsWith("</result>")) {
                nisds.setStatus("0");
                int startStatusBeginIndex = "<result>".length();
                responseMessageFinal = responseMessageFinal.substring(
                        startStatusBeginIndex, responseMessageFinal.lastIndexOf("</result>"));
                nisds.setObj(responseMessageFinal);
                nisds.setExtension(Constants.DOWNLOAD_URL + responseMessageFinal);
                if (lisener != null) {
                    lisener.onSuccess(nisds);
                }
            } else {
                if (Constants.HAS_IF_TOKEN) {

                    JSONObject parseObject = null;

                    // A non-empty reply that is not JSON throws here, and the catch below reports
                    // the exception message through onError.
                    if (!TextUtils.isEmpty(responseMessageFinal))
                        parseObject = new JSONObject(responseMessageFinal);

                    if (parseObject != null) {

                        String status;
                        if (parseObject.has("status")) {
                            status = parseObject.getString("status");
                        } else {
                            status = "1";
                        }
                        nisds.setStatus(status);
                        nisds.setObj(parseObject.has("fileId") ? parseObject
                                .getString("fileId") : "");
                        nisds.setExtension(parseObject.has("url") ? parseObject
                                .getString("url") : "");
                        nisds.extension3 = parseObject.has("expireTime") ? parseObject
                                .getString("expireTime") : "";

                        String desc = "";
                        if (parseObject.has("desc")) {
                            desc = parseObject.getString("desc");
                        } else {
                            desc = "";
                        }
                        nisds.setMessage(desc);
                        // extension2 holds the local file's length, which the tagged-result path
                        // does not set.
                        nisds.setExtension2(localfileFile.length());

                        // Only a status of exactly "0" counts as success. Any other status goes to
                        // onError with the desc text.
                        if (nisds.getStatus().equals("0")) {
                            if (lisener != null) {
                                lisener.onSuccess(nisds);
                            }
                        } else {
                            if (lisener != null) {
                                lisener.onError(nisds.getMessage());
                            }
                        }
                    }
                } else {
                    nisds.setMessage(responseMessageFinal);
                    if (lisener != null) {
                        lisener.onError(responseMessageFinal);
                    }
                }
            }
        } catch (Exception e) {
            nisds.setMessage(e.getMessage());
            Log.eNU(TAG, e);

            if (lisener != null) {
                lisener.onError(e.getMessage());
            }
        } finally {
            // Closes both streams and the reply stream, then disconnects. This runs on every path,
            // including the early returns.
            try {

                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.e(TAG, e);
            }
        }

    }

    /**
     * Blocking version of the upload: the same URL building, headers, send and reply parsing, but
     * without a listener or progress. The outcome is in the returned struct: status "0" on
     * success, otherwise "1" or the server's status, with the message set from the HTTP code, the
     * reply, desc or the exception. Unlike the listener version, it sets neither expireTime nor
     * extension2.
     */
    public NetInterfaceStatusDataStruct uploadFile(String filePath, String onconUUID, String biztype) {

        NetInterfaceStatusDataStruct nisds = new NetInterfaceStatusDataStruct();
        nisds.setStatus("1");

        File localfileFile = new File(filePath);

        if (!localfileFile.exists()) {
            nisds.setMessage("local file is null or not exists");
            return nisds;
        }

        InputStream in = null;
        OutputStream out = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            String urlStr = "";
            if (Constants.HAS_IF_TOKEN) {

                urlStr = urlReplaceUpload(Constants.UPLOAD_URL, "fileproxy_upload",
                        VERSION2, localfileFile.getName(), getPackageName(), onconUUID, biztype);
            } else {
                urlStr = Constants.UPLOAD_URL
                        + java.net.URLEncoder.encode(localfileFile.getName());
            }

            Log.d(TAG, "FastdfsHttp:" + urlStr);

            URL url = new URL(urlStr);

            URLConnection urlConnection = url.openConnection();
            if (urlConnection instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlConnection;
            } else {
                connection = (HttpURLConnection) urlConnection;
            }

            // 设置内容类型
            if (Constants.HAS_IF_TOKEN) {
                connection
                        .setRequestProperty("Content-type", "application/octet-stream");
            } else {
                connection
                        .setRequestProperty("Content-type",
                                "multipart/form-data;boundary=-----------7d318fd100112");
            }
            connection.setRequestProperty("Accept-Encoding",
                    "gzip,   deflate");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new CustomSSLSocketFactory());
            }

            byte[] bytes = new byte[1024];
            int len = 0;
            in = new FileInputStream(localfileFile);

            out = connection.getOutputStream();

            while ((len = in.read(bytes)) != -1) {
                out.write(bytes, 0, len);
            }

            out.flush();
            int statusCode = connection.getResponseCode();
            nisds.responseCode = statusCode;
            if (statusCode != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "FastdfsHttp:" + statusCode);
                nisds.setMessage(String.valueOf(statusCode));
                return nisds;
            }
            ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int ch;
            while ((ch = inputStream.read(buffer)) != -1) {
                outputSteam.write(buffer, 0, ch);
            }

            String submitContent = new String(outputSteam.toByteArray(),
                    "UTF-8").trim();

            Log.d(TAG, "FastdfsHttp:" + submitContent);
            nisds.setMessage(submitContent);

            String responseMessageFinal = decrypt(urlStr, submitContent);
            Log.d(TAG, "FastdfsHttp:" + responseMessageFinal);

            if (responseMessageFinal.startsWith("<result>")
                    && responseMessageFinal.endsWith("</result>")) {
                nisds.setStatus("0");
                int startStatusBeginIndex = "<result>".length();
                responseMessageFinal = responseMessageFinal.substring(
                        startStatusBeginIndex, responseMessageFinal.lastIndexOf("</result>"));
                nisds.setObj(responseMessageFinal);
                nisds.setExtension(Constants.DOWNLOAD_URL + responseMessageFinal);
            } else {
                if (Constants.HAS_IF_TOKEN) {

                    JSONObject parseObject = null;

                    if (!TextUtils.isEmpty(responseMessageFinal))
                        parseObject = new JSONObject(responseMessageFinal);

                    if (parseObject != null) {
                        // Fields absent from the reply fall back to status "1" and to empty
                        // fileId, url and desc.
                        nisds.setStatus(parseObject.has("status") ? parseObject
                                .getString("status") : "1");
                        nisds.setObj(parseObject.has("fileId") ? parseObject
                                .getString("fileId") : "");
                        nisds.setExtension(parseObject.has("url") ? parseObject
                                .getString("url") : "");
                        nisds.setMessage(parseObject.has("desc") ? parseObject
                                .getString("desc") : "");
                    }
                } else {
                    nisds.setMessage(responseMessageFinal);
                }
            }
        } catch (Exception e) {
            nisds.setMessage(e.getMessage());
            Log.eNU(TAG, e);
        } finally {
            try {

                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.e(TAG, e);
            }
        }
        return nisds;
    }

    /**
     * Callback for the file transfers. onProgress receives the total and the bytes moved so far,
     * and for downloads the total is the Content-Length, which may be -1.
     */
    public static interface OnUpLoadDownloadLisener {

        public abstract void onError(String errMsg);

        public abstract void onSuccess(NetInterfaceStatusDataStruct result);

        public abstract void onProgress(long total, long current);
    }

    /**
     * Encodes the body, logs the plain JSON before encryption, builds and signs the URL over the
     * encoded body, then posts it as text/plain. The reply comes back already decrypted by the
     * five-argument callService, or null on failure.
     */
    public String callService(String url, String netFormat, String version,
                              JSONObject body, int timeOut) {

        String bodyStr = encodeRequestBody(netFormat, body);

        logReq(body.toString());

        String reqUrl = urlReplace(this.mContext, url, netFormat, version, bodyStr);
        String respStr = null;

        // Goes through the four-argument overload, which passes no extra headers to the core
        // callService.
        respStr = callService(reqUrl, bodyStr, timeOut,
                "text/plain;charset=UTF-8");
        parseResStr(respStr);

        return respStr;
    }

    public NetInterfaceStatusDataStruct callServiceN(String url,
                                                     String netFormat, String version, JSONObject body, int timeOut) {

        return callServiceN(url, netFormat, version, body, timeOut, null);
    }

    /**
     * Adds the default text/plain UTF-8 content type.
     */
    public NetInterfaceStatusDataStruct callServiceN(String url,
                                                     String netFormat, String version, JSONObject body, int timeOut,
                                                     Map<String, String> headers) {

        return callServiceN(url, netFormat, version, body, timeOut, headers,
                "text/plain;charset=UTF-8");
    }

    /**
     * Same flow as the JSON callService, but extra headers and a content type can be given, and
     * the decrypted reply is returned through parseResStr. A null reply therefore becomes status
     * "1" with NetworkPostCore's last message or code.
     */
    public NetInterfaceStatusDataStruct callServiceN(String url,
                                                     String netFormat, String version, JSONObject body, int timeOut,
                                                     Map<String, String> headers, String contentType) {

        NetInterfaceStatusDataStruct response = null;
        String bodyStr = encodeRequestBody(netFormat, body);

        logReq(body.toString());

        String reqUrl = urlReplace(this.mContext, url, netFormat, version, bodyStr);
        String respStr = null;

        respStr = callService(reqUrl, bodyStr, timeOut, contentType, headers);

        response = parseResStr(respStr);

        return response;
    }

    /**
     * String-body version of callService. It goes through the two-argument overload, which passes
     * its second argument on as the request body, with 30000 ms and text/plain.
     */
    public String callService(String url, String netFormat, String version,
                              String body) {

        String bodyStr = encodeRequestBody(netFormat, body);

        logReq(body);

        String reqUrl = urlReplace(this.mContext, url, netFormat, version, bodyStr);
        String respStr = null;

        respStr = callService(reqUrl, bodyStr);
        parseResStr(respStr);

        return respStr;
    }

    /**
     * The second argument is sent as the request body, despite its name, with a 30000 ms timeout
     * and text/plain.
     */
    public String callService(String url, String netFormat) {
        return callService(url, netFormat, 30000, "text/plain;charset=UTF-8");
    }

    public String callService(String url, String netFormat, int timeOut,
                              String reqTyp) {

        return callService(url, netFormat, timeOut, reqTyp, null);
    }

    /**
     * Core sender. It rejects the call up front when offline (JSON status "408"), when the address
     * is empty (status "414") or when the optional DNS check fails. It then adds a Bearer session
     * token if one is configured, sends the body in one of three encodings, and decrypts the
     * reply. Error codes 44007, 41005 and 41013 start a token refresh, and the reply is still
     * returned as is. An empty reply or any exception gives null.
     */
    public String callService(String url, String reqStr, int timeout,
                              String reqTyp, Map<String, String> headers) {
        try {
            if (!NetworkStatusCheck.isNetworkConnected(mContext)) {
                return ApiResult.buildJson("408", "似乎已断开与互联网的连接。");
            }

            if (TextUtils.isEmpty(url) || url.equals("B0q9Mon934TYmffcw9b1FFEJv3E7D3JS")) {
                return ApiResult.buildJson("414", "net_address_is_empty");
            }
            if (Constants.Use_IF_Check_Dns) {
                if (!DNSUtil.testDNS(new URL(url).getHost())) {
                    return ApiResult.buildJson("408", "network_disconnection");
                }
            }

            if (Constants.Use_IF_Session_Token && !TextUtils.isEmpty(Constants.Session_Token)) {
                if (headers == null) {
                    // When headers are supplied, the Authorization entry is added to the caller's
                    // own map, so it remains there after the call.
                    headers = new HashMap<>();
                }
                headers.put("Authorization", "Bearer " + Constants.Session_Token);
            }

            String respStr = null;
            if (Constants.Log_IF)
                Log.d(TAG, url);
            logReq(reqStr);

            // Text that is already encrypted and prefixed is sent as it stands. The
            // "issecurity=true" branch AES-encrypts plain text with req_res_key, the counterpart
            // of decrypt's branch for the same flag.
            if (NetConfig.isPrefixEncryptMessage(reqStr)) {

                respStr = netPost.sendPost(url, reqStr.getBytes(), timeout,
                        reqTyp, headers);
            } else if (!TextUtils.isEmpty(url)
                    && (url.indexOf("issecurity=true") != -1)) {

                String body = AESEncrypt.encrypt(reqStr,
                        Constants.req_res_key);

                respStr = netPost.sendPost(url, body.getBytes(), timeout,
                        reqTyp, headers);
            } else {
                respStr = netPost.sendPost(url, reqStr.getBytes("UTF-8"),
                        timeout, reqTyp, headers);
            }

            if (TextUtils.isEmpty(respStr)) {
                if (!TextUtils.isEmpty(url)
                        && (url.indexOf("issecurity=true") != -1)) {
                    Log.e(TAG, url + " 接口加密响应失败");
                } else {
                    logRes(respStr);
                }
                return null;
            }

            // The encrypted form is logged only when Log_IF_Encoded_msg is set. The decrypted form
            // is logged right after.
            if (Constants.Log_IF_Encoded_msg)
                logRes(respStr);

            respStr = decrypt(url, respStr);
            logRes(respStr);


            JSONObject jsonObject;
            try {
                // A reply that is not JSON becomes an empty object, so status stays "" and no
                // refresh is triggered.
                jsonObject = new JSONObject(respStr);
            } catch (Exception je) {
                jsonObject = new JSONObject();
            }

            String status = "";
            // "errcode" is checked before "status" here, while parseResStr checks "status" first.
            // For {"status":"0","errcode":"41005"} this method starts a refresh, yet parseResStr
            // reports "0".
            if (jsonObject.has("errcode")) {
                status = jsonObject.getString("errcode");
            } else if (jsonObject.has("status")) {
                status = jsonObject.getString("status");
            }

            if ("44007".equals(status) ||
                    "41005".equals(status) ||
                    "41013".equals(status)
            ) {

                // Starts a token refresh in the background and does not retry the request. The
                // caller still gets the error reply, and only later calls use the new token.
                NetIFTokenController.getInstance().createNetIFTokenThread(true, true);
            }


            return respStr;

        } catch (Exception e) {
            Log.e(TAG, e);
            return null;
        }
    }

    /**
     * Posts a parameter map through NetworkPostCore with no connectivity check, encryption or
     * decryption. An exception becomes "" and then null. The only non-null marker is
     * "net_address_is_empty".
     */
    public String callService(String urlStr, Map<String, Object> args,
                              int timeOut) {

        String respStr = null;

        if (TextUtils.isEmpty(urlStr)
                || urlStr.equals("B0q9Mon934TYmffcw9b1FFEJv3E7D3JS")) {
            return "net_address_is_empty";
        }

        Log.d(TAG, urlStr);
        try {
            respStr = netPost.sendPost(urlStr, args, timeOut);
        } catch (Exception e) {
            respStr = "";
        }
        logRes(respStr);

        if (TextUtils.isEmpty(respStr)) {
            return null;
        }

        return respStr;
    }

    /**
     * Downloads into dstTemp and moves the result to dst only when the transfer completes. Reading
     * stops at the Content-Length or at end of stream, and progress callbacks are throttled by
     * Constants.DownloadFile_Progress_Noti_Interval. If dst already exists, the rename is skipped,
     * success is still reported with dst, and the temp file stays where it is.
     */
    public void downloadFile(String fileID, String dstTemp,
                             String dst, final OnUpLoadDownloadLisener lisener) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            if ((fileID == null || dst == null || dstTemp == null) && lisener != null) {
                lisener.onError(
                        "fileid is null, or  dstFilePath is null or tempDstFilePath is null");
                return;
            }
            String strDownload = getDownloadUrl(Constants.DOWNLOAD_URL, fileID);
            Log.i(TAG, "download:" + strDownload);
            URL url = new URL(strDownload);
            URLConnection urlConnection = url.openConnection();

            HttpURLConnection connection;
            if (urlConnection instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlConnection;
            } else {
                connection = (HttpURLConnection) urlConnection;
            }

            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            connection.setRequestProperty("Connection", "Keep-Alive");

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new CustomSSLSocketFactory());
            }

            connection.connect();
            is = connection.getInputStream();

            File tmpFile = new File(dstTemp);
            File dir = tmpFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            os = new FileOutputStream(tmpFile);
            byte[] bytes = new byte[8096];
            int c = 0;
            Long position = 0L;
            int fileSize = connection.getContentLength();

            long lastTime = 0;
            while (true) {
                // stop once the announced length has been read
                if (position == fileSize || (c = is.read(bytes)) == -1) {
                    break;
                }
                os.write(bytes, 0, c);
                os.flush();
                position += c;

                long currTime = System.currentTimeMillis();
                // lastTime starts at 0, so the first chunk always reports progress. After that, at
                // most one callback fires per interval, and the final position is not necessarily
                // reported before onSuccess.
                if (lastTime == 0 || (
                        (currTime - lastTime)
                                >= Constants.DownloadFile_Progress_Noti_Interval)) {
                    lastTime = currTime;
                    if (lisener != null) {
                        lisener.onProgress(fileSize, position);
                    }
                }

            }

            File dstFile = new File(dst);
            boolean dstExisted = dstFile.exists();
            boolean bRet = true;
            if (!dstExisted) {
                // renameTo returns false instead of throwing, so a failed move is reported through
                // onError and onSuccess is skipped.
                boolean renameSuccess = tmpFile.renameTo(dstFile);
                if (!renameSuccess) {
                    bRet = false;
                    Log.e(TAG, "rename temp file fail");
                    if (lisener != null) {
                        lisener.onError("rename temp file fail");
                    }
                }
            }

            if (bRet && lisener != null) {
                NetInterfaceStatusDataStruct nisds = new NetInterfaceStatusDataStruct();
                nisds.setStatus("0");
                nisds.setObj(dst);
                nisds.setExtension2(fileSize);
                nisds.setExtension(url);
                Log.i(TAG, (dstExisted ? "downloadSuccess" : "downloadSuccess:") + nisds.toString());
                lisener.onSuccess(nisds);
            }
        } catch (Exception e) {
            Log.e(TAG, e);
            if (lisener != null) {
                lisener.onError(e.getMessage());
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e);
            }
        }
    }

    /**
     * Blocking download straight to dst with no listener. It returns 0 once the stream has been
     * copied to the end. A null argument or any exception gives -1.
     */
    public int downloadFile(String fileID, String dst) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            if (fileID == null || dst == null) {

                return -1;
            }
            String strDownload = getDownloadUrl(Constants.DOWNLOAD_URL, fileID);
            URL url = new URL(strDownload);
            URLConnection urlConnection = url.openConnection();

            HttpURLConnection connection;
            if (urlConnection instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlConnection;
            } else {
                connection = (HttpURLConnection) urlConnection;
            }

            connection.setConnectTimeout(180000);
            connection.setReadTimeout(180000);
            connection.setRequestProperty("Connection", "Keep-Alive");

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(new CustomSSLSocketFactory());
            }

            connection.connect();
            is = connection.getInputStream();
            File file = new File(dst);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int c = 0;
            while ((c = is.read(bytes)) != -1) {
                os.write(bytes, 0, c);
                os.flush();
            }

            return 0;
        } catch (Exception e) {
            Log.eNU(TAG, e);
            return -1;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e);
            }
        }
    }
}
