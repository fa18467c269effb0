/*
 * Routes each POST by URL prefix: "https:" goes to HttpsClient, and any other URL goes to
 * HttpPoster. The last URL is stored so that getResponseCode and getResponseMsg read the error
 * state from the same poster that handled it.
 */
package com.ralreno.core.network;

import android.content.Context;

import java.util.Map;

public class NetworkPostCore {

    public Context context;
    /**
     * Holds the URL of the most recent sendPost; it starts empty, so before any call the getters
     * read the plain poster's fields.
     */
    public String requestUrl = "";
    public HttpsClient httpsPoster;
    public HttpPoster plainPoster;


    public NetworkPostCore(Context context) {
        this.context = context;
        this.plainPoster = new HttpPoster(context);//普通post
        this.httpsPoster = new HttpsClient(context);//https post
    }

    /**
     * Reflects only the most recent sendPost, since both posters overwrite their fields on every
     * call.
     */
    public int getResponseCode() {
        return this.requestUrl.startsWith("https:") ? this.httpsPoster.responseCode : this.plainPoster.responseCode;
    }

    public String getResponseMsg() {
        return this.requestUrl.startsWith("https:") ? this.httpsPoster.errorBody : this.plainPoster.responseMessage;
    }

    /**
     * On the plain path, timeout is in ms (values up to 0 mean 30000) and contentType is the
     * Content-type.
     */
    public String sendPost(String url, byte[] bytes, int timeout, String contentType) {
        return sendPost(url, bytes, timeout, contentType, null);
    }


    public String sendPost(String url, byte[] bytes, int timeout, String contentType, Map<String, String> headers) {
        this.requestUrl = url;
        // The prefix check is case-sensitive, so a URL starting with "HTTPS:" takes the plain
        // path.
        if (url.startsWith("https:")) {
            return this.httpsPoster.post(url, bytes, timeout, contentType, headers);
        }
        return this.plainPoster.send(url, bytes, timeout, contentType, headers);
    }

    /**
     * Form variant: the plain path joins the params as key=value pairs and strips carriage returns
     * from the result.
     */
    public String sendPost(String url, Map<String, Object> params, int timeout) {
        this.requestUrl = url;
        if (url.startsWith("https:")) {
            return this.httpsPoster.postParams(url, params, timeout);
        }
        return this.plainPoster.postForm(url, params, timeout);
    }
}
