/*
 * OkHttp interceptor that lets the request proceed unchanged, then replaces the response body with
 * a DownloadResponsebody built with the listener.
 */
package com.bridelia.common.download.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports the download progress of each response body to the listener.
 */
public class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Progress comes only from reads of this wrapped body, so an unread response reports
        // nothing.
        return response.newBuilder().body(new DownloadResponsebody(listener, response.body())).build();
    }
}
