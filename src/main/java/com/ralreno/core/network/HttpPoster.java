/*
 * Sends one POST with HttpURLConnection and returns the response body as a string. postInfo and
 * postForm only build the body and pass it through postBytes to send, which does all the I/O. The
 * responseCode and responseMessage fields are instance state that each send call overwrites, so
 * callers must read them right after the call they care about.
 */
package com.ralreno.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.LocaleHelper;
import com.ralreno.core.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Returns the body, "" on interrupt or timeout, or an ApiResult error JSON otherwise. responseCode
 * and responseMessage are reset by each send and written only on failure.
 */
public class HttpPoster {
    /**
     * -1 means no HTTP status was obtained; it is set only in the error branch of send.
     */
    public int responseCode = -1;
    public String responseMessage = "";
    public Context context;

    public HttpPoster(Context context) {
        this.context = context;
    }

    public String postInfo(String url, String key) {
        // The value is appended without URL-encoding, and the bytes use the platform default
        // charset.
        key = "info=" + key;
        return postBytes(url, key.getBytes(), 30000, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    public String postBytes(String url, byte[] bytes, int timeout, String contentType) {
        return send(url, bytes, timeout, contentType, null);
    }

    public String send(String url, byte[] bytes, int timeout, String contentType, Map<String, String> headers) {
        String retData = "";
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        InputStream error = null;
        ByteArrayOutputStream baos = null;
        // A timeout of 0 or less becomes 30000 ms, and the same value is used for both the connect
        // and read timeouts.
        if (timeout <= 0) {
            timeout = 30000;
        }
        this.responseCode = -1;
        this.responseMessage = "";
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            // Sends only the language code, for example "zh_CN" becomes "zh".
            conn.setRequestProperty("Accept-Language", LocaleHelper.getLang(this.context).substring(0, 2));
            conn.setRequestProperty("Content-Length", bytes.length + "");
            // postForm passes "", so form posts are sent with no Content-type header.
            if (!TextUtils.isEmpty(contentType)) {
                conn.setRequestProperty("Content-type", contentType);
            }
            // Custom headers are applied after the defaults, so a header with the same name
            // replaces the default value.
            if (headers != null && headers.size() > 0) {
                Iterator<String> it = headers.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            os = conn.getOutputStream();
            os.write(bytes);
            os.flush();
            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();
            while (true) {
                int size = is.read(buffer);
                if (size <= 0) {
                    break;
                }
                baos.write(buffer, 0, size);
            }
            // The bytes are decoded with the default charset; the body is returned as-is, even
            // when it is empty.
            retData = retData + baos.toString();
        } catch (InterruptedIOException e) {
            // 被中断或超时的请求返回空结果
        } catch (Throwable th) {
            // When a connection exists, the status and error body are read. If getErrorStream
            // returns null, reading it throws and the inner catch leaves responseMessage as "".
            if (conn != null) {
                try {
                    this.responseCode = conn.getResponseCode();
                    error = conn.getErrorStream();
                    byte[] buffer2 = new byte[1024];
                    baos = new ByteArrayOutputStream();
                    while (true) {
                        int size2 = error.read(buffer2);
                        if (size2 <= 0) {
                            break;
                        }
                        baos.write(buffer2, 0, size2);
                    }
                    this.responseMessage = baos.toString();
                    StringBuilder sb = new StringBuilder();
                    sb.append(url);
                    sb.append(":");
                    sb.append("getResponseCode:");
                    sb.append(conn.getResponseCode());
                    sb.append(":");
                    sb.append("getResponseMessage:");
                    sb.append(conn.getResponseMessage());
                    sb.append(":");
                    sb.append("responseMsg:");
                    sb.append(this.responseMessage);
                    Log.e(sb.toString());
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
            // Joins the status, the error body and the exception message with colons, for example
            // 500, "oops" and "boom" give "500:oops:boom". With no status and no body, only the
            // exception message is used.
            String errorMsg = this.responseCode > 0 ? "" + String.valueOf(this.responseCode) : "";
            errorMsg = errorMsg + (TextUtils.isEmpty(this.responseMessage) ? "" : ((errorMsg.length() > 0 ? ":" : "") + this.responseMessage));
            errorMsg = errorMsg + ((errorMsg.length() <= 0 ? "" : ":") + th.getMessage());
            // Without a real status, the JSON carries "408".
            retData = retData + ApiResult.buildJson((this.responseCode > 0 ? String.valueOf(this.responseCode) : "408"), errorMsg);
            Log.e(th);
        } finally {
            // Disconnects and closes only the objects that were actually created in this call.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (error != null) {
                    error.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                Log.e(e);
            }
        }
        return retData;
    }

    /**
     * Joins the entries as key=value with "&" in the map's iteration order, using each value's
     * toString with no encoding; a null map sends an empty body.
     */
    public String postForm(String url, Map<String, Object> postParams, int time) {
        StringBuffer requestBuffer = new StringBuffer();
        if (postParams != null) {
            int index = 0;
            for (Entry<String, Object> entry : postParams.entrySet()) {
                if (index > 0) {
                    requestBuffer.append("&");
                }
                requestBuffer.append(entry.getKey() + "=" + entry.getValue());
                index++;
                Log.d(entry.getKey() + "---" + entry.getValue());
            }
        }
        String result = postBytes(url, requestBuffer.toString().getBytes(), time, "");
        if (!TextUtils.isEmpty(result)) {
            // Strips carriage returns only, for example "a\r\nb" becomes "a\nb".
            result = result.replaceAll("\r", "");
        }
        return result;
    }
}
