/*
 * Retrofit declaration of a GET to a full url, with a body that is streamed rather than buffered
 * whole in memory.
 */
package com.bridelia.common.download;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 下载: the body of url, streamed.
 */
public interface DownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
