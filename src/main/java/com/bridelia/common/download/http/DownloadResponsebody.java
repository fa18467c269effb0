/*
 * Wraps a ResponseBody so reads pass through a ProgressSource built with this body, while content
 * type and length come from the wrapped body.
 */
package com.bridelia.common.download.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class DownloadResponsebody extends ResponseBody {
    //实际的待包装的响应体
    private ResponseBody responseBody;
    //进度回调接口
    ProgressListener progressListener;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    public DownloadResponsebody(ProgressListener progressListener, ResponseBody responseBody) {
        this.progressListener = progressListener;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so repeated source() calls share one buffer and one
        // progress-tracking source instead of wrapping the underlying stream again.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ProgressSource(this,source);
    }
}
