/*
 * Immutable pair of an HTTP status code and the body text, as returned by HttpUtils.httpPost.
 */
package com.bridelia.android_log_sdk.http;

/**
 * HTTP 应答: 状态码和正文
 */
public class HttpResponse {
    private final int responseCode;
    /**
     * When the code is 400 or more, this holds the error stream's text, or an empty string if
     * there was no error stream.
     */
    private final String responseBody;

    public HttpResponse(int responseCode, String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
