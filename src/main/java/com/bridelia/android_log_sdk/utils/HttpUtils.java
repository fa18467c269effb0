/*
 * Sends a blocking form-encoded POST over HttpURLConnection and returns the status code with the
 * body read as UTF-8 text. Any exception, from encoding the params (a null map included) through
 * reading the answer, yields null instead, and the connection is disconnected in every case.
 */
package com.bridelia.android_log_sdk.utils;

import com.bridelia.android_log_sdk.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * Posts params as a UTF-8 form; null when the server can't be reached.
     */
    public static HttpResponse httpPost(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair except the first, so entries a=1 and b=2
                // give a=1&b=2.
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty value (key=) rather than failing the encoder.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The limit is 15 seconds each for connecting and for waiting on data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Codes of 400 and above are read through getErrorStream, because getInputStream
            // throws for them; the error stream may be null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The null check means a missing error stream gives an empty body instead of an
            // exception.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new HttpResponse(code, body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
