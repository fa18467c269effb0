/*
 * Sends HTTP GET and POST requests with HttpURLConnection and returns the reply as an
 * HttpResponse2 holding the body text and status code. Callers pass a URL and a parameter map. The
 * map becomes a query string for GET, or goes into the HttpRequest for POST, and each request gets
 * 60-second connect and read timeouts. The execute methods apply headers and timeouts, send the
 * body for POST (gzipped when asked), read the reply line by line and then record the status. Any
 * failure yields null. HttpTask runs the GET path on an AsyncTask and turns the outcome into
 * onStart, onSuccess or onFailure calls on an HttpCallback.
 */
package com.app.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class HttpHelper {

    public static final String QUERY_PREFIX = "?";
    public static final String PARAM_SEPARATOR = "&";
    public static final String PATH_SEPARATOR = "/";
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final String GZIP_ENCODING = "gzip";
    public static final String CONTENT_ENCODING_HEADER = "content-encoding";
    /**
     * Both timeouts are in milliseconds, 60 seconds each; every request built here carries them,
     * and applyRequestConfig hands them to the connection.
     */
    private static final int CONNECT_TIMEOUT = 60000;
    private static final int READ_TIMEOUT = 60000;

    private HttpHelper() {
        // Throwing here stops instantiation even through reflection, so the class is used only
        // through its static members.
        throw new AssertionError();
    }

    public static HttpResponse2 post(String url, Map<String, String> params) {
        return executePost(buildPostRequest(url, params));
    }

    public static HttpResponse2 get(String url, Map<String, String> params) {
        return executeGet(buildGetRequest(url, params));
    }

    private static HttpRequest buildGetRequest(String url, Map<String, String> params) {
        String getUrl = buildGetUrl(url, params);
        HttpRequest request = new HttpRequest(getUrl);
        request.setConnectTimeout(CONNECT_TIMEOUT);
        request.setReadTimeout(READ_TIMEOUT);
        return request;
    }

    /**
     * Only the content type and timeouts are set here; params go to the HttpRequest constructor,
     * and executePost sends whatever getBody returns.
     */
    public static HttpRequest buildPostRequest(String url, Map<String, String> params) {
        HttpRequest request = new HttpRequest(url, params);
        request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        request.setConnectTimeout(CONNECT_TIMEOUT);
        request.setReadTimeout(READ_TIMEOUT);
        return request;
    }

    public static String buildEncodedGetUrl(String url, Map<String, String> parasMap) {
        StringBuilder stringBuilder = new StringBuilder(TextUtils.isEmpty(url) ? "" : url);
        String paramStr = toEncodedQueryString(parasMap);
        if (!TextUtils.isEmpty(paramStr)) {
            stringBuilder.append(QUERY_PREFIX);
            stringBuilder.append(paramStr);
        }
        return stringBuilder.toString();
    }

    /**
     * Same as buildEncodedGetUrl but with raw values, so a mapped to 1 and b mapped to 2 gives
     * url?a=1&b=2 in map order. The null that toQueryString returns for an empty map counts as
     * empty, so no ? is added.
     */
    public static String buildGetUrl(String url, Map<String, String> parasMap) {
        StringBuilder stringBuilder = new StringBuilder(TextUtils.isEmpty(url) ? "" : url);
        String paramStr = toQueryString(parasMap);
        if (!TextUtils.isEmpty(paramStr)) {
            stringBuilder.append(QUERY_PREFIX);
            stringBuilder.append(paramStr);
        }
        return stringBuilder.toString();
    }

    public static void getAsync(String url, Map<String, String> params, HttpCallback callback) {
        new HttpTask(callback).execute(buildGetRequest(url, params));
    }

    /**
     * Wraps one pair in a map so it goes through the same GET path as getAsync; a null key or
     * value is appended as the text null.
     */
    public static void getAsyncWithParam(String url, String key, String value, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        new HttpTask(callback).execute(buildGetRequest(url, params));
    }

    /**
     * Returns null for a null request or on any exception, so callers cannot tell a bad URL from a
     * network error; on success the response holds the body and status code.
     */
    public static HttpResponse2 executePost(HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        URL url;
        BufferedReader reader = null;
        try {
            url = new URL(httpRequest.getUrl());
            HttpResponse2 response = new HttpResponse2(httpRequest.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            // Headers and timeouts must be set before getOutputStream below opens the connection,
            // after which the connection rejects new request properties.
            applyRequestConfig(httpRequest, urlConnection);
            urlConnection.setRequestMethod("POST");
            // setDoOutput must be true before getOutputStream, or the connection gives no stream
            // to write the body to.
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);

            String requestData = httpRequest.getBody();
            if (!TextUtils.isEmpty(requestData)) {
                // Compress the body when the request declares gzip content encoding
                String contentEncoding = httpRequest.getHeader(CONTENT_ENCODING_HEADER);
                // Exact, case-sensitive match on the header value; close writes the gzip trailer,
                // so the compressed body is incomplete without it.
                if (GZIP_ENCODING.equals(contentEncoding)) {
                    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(urlConnection.getOutputStream());
                    // getBytes encodes with the platform default charset.
                    gzipOutputStream.write(requestData.getBytes());
                    gzipOutputStream.flush();
                    gzipOutputStream.close();
                } else {
                    urlConnection.getOutputStream().write(requestData.getBytes());
                }
            }

            // getInputStream sends the request if it has not been sent yet, and it throws
            // IOException for error statuses such as 404, so those end in the catch and null
            // rather than in a response with that code.
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops each line ending and the loop appends a newline instead, so CRLF
            // endings become LF and a non-empty body always ends with a newline; a body of a CRLF
            // b becomes a LF b LF.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }

            response.setBody(stringBuilder.toString());
            // The status is read after the body, when the connection already has it, so
            // getResponseCode does not send the request again.
            applyResponseCode(urlConnection, response);
            return response;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs before the return above, so the reader is closed and the
            // connection released on every path.
            IoUtils.closeQuietly(reader);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    public static HttpResponse2 executeGet(HttpRequest httpRequest) {
        if (httpRequest == null) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        URL url;
        BufferedReader reader = null;
        try {
            url = new URL(httpRequest.getUrl());
            HttpResponse2 response = new HttpResponse2(httpRequest.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            // Method, headers and timeouts must all be set before getInputStream below opens the
            // connection; their order among themselves does not matter.
            urlConnection.setRequestMethod("GET");
            applyRequestConfig(httpRequest, urlConnection);

            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }

            response.setBody(stringBuilder.toString());
            applyResponseCode(urlConnection, response);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Values go in without URL encoding, so an & or = inside a value changes how the pairs split;
     * toEncodedQueryString handles arbitrary text. A null or empty map gives null, not an empty
     * string.
     */
    public static String toQueryString(Map<String, String> parasMap) {
        if (parasMap == null || parasMap.size() == 0) {
            return null;
        }
        StringBuilder paramString = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = parasMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = (Map.Entry<String, String>) it.next();
            paramString.append(e.getKey());
            paramString.append("=");
            paramString.append(e.getValue());
            // The separator is added only while entries remain, so there is no trailing &.
            if (it.hasNext()) {
                paramString.append("&");
            }
        }
        return paramString.toString();
    }

    /**
     * Only values are encoded; keys go in raw. A null or empty map gives an empty string.
     * URLEncoder throws on a null value, and then the exception is printed and the text built
     * before that entry is returned.
     */
    public static String toEncodedQueryString(Map<String, String> parasMap) {
        StringBuilder paramString = new StringBuilder("");
        if (parasMap != null && parasMap.size() > 0) {
            try {
                for (Iterator<Map.Entry<String, String>> it = parasMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> e = (Map.Entry<String, String>) it.next();
                    paramString.append(e.getKey())
                            .append("=")
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    if (it.hasNext()) {
                        paramString.append("&");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return paramString.toString();
    }

    private static void applyRequestConfig(HttpRequest httpRequest, HttpURLConnection urlConnection) {
        // Negative timeouts on the request are skipped, leaving the connection's own defaults.
        if (httpRequest == null || urlConnection == null) {
            return;
        }
        setRequestHeaders(httpRequest.getHeaders(), urlConnection);
        if (httpRequest.getConnectTimeout() >= 0) {
            urlConnection.setConnectTimeout(httpRequest.getConnectTimeout());
        }
        if (httpRequest.getReadTimeout() >= 0) {
            urlConnection.setReadTimeout(httpRequest.getReadTimeout());
        }
    }

    /**
     * Stores -1 when reading the status throws IOException; HttpURLConnection also reports -1
     * itself when the reply is not valid HTTP.
     */
    private static void applyResponseCode(HttpURLConnection urlConnection, HttpResponse2 httpResponse) {
        if (httpResponse == null || urlConnection == null) {
            return;
        }

        try {
            int responseCode = urlConnection.getResponseCode();
            httpResponse.setResponseCode(responseCode);
        } catch (IOException e) {
            httpResponse.setResponseCode(-1);
        }
    }

    /**
     * Entries with a null or empty name are skipped; setRequestProperty replaces any earlier value
     * set for the same name.
     */
    public static void setRequestHeaders(Map<String, String> headerMap, HttpURLConnection urlConnection) {
        if (headerMap == null || headerMap.size() == 0 || urlConnection == null) {
            return;
        }
        for (Iterator iterator = headerMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> e = (Map.Entry<String, String>) iterator.next();
            if (!TextUtils.isEmpty(e.getKey())) {
                urlConnection.setRequestProperty(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Runs one GET on a background thread and reports to the callback on the main thread: onStart
     * first, then one of onFailure or onSuccess when the task completes. With a null listener the
     * request still runs but nothing is reported.
     */
    public static class HttpTask extends AsyncTask<HttpRequest, Void, HttpResponse2> {
        private HttpCallback listener;

        public HttpTask(HttpCallback listener) {
            this.listener = listener;
        }

        @Override
        public HttpResponse2 doInBackground(HttpRequest... params) {
            if (params == null || params.length == 0) {
                return null;
            }
            return HttpHelper.executeGet(params[0]);
        }

        @Override
        public void onPostExecute(HttpResponse2 result) {
            // Checks go in order: no response, then any status other than 200 (so 204, or the -1
            // from applyResponseCode, fails too), then an empty body. A 200 reply with no lines
            // gives an empty body and fails, while a single blank line gives a newline and
            // succeeds.
            if (listener != null) {
                if (result == null) {
                    listener.onFailure("no response");
                } else if (result.getResponseCode() != 200) {
                    listener.onFailure("responseCode:" + result.getResponseCode());
                } else if (TextUtils.isEmpty(result.getBody())) {
                    listener.onFailure("no response data");
                } else {
                    listener.onSuccess(result.getBody());
                }
            }
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }
    }
}
