/*
 * Wraps an OkHttp response body so that each read from its source reports progress to a listener.
 * Length and type come straight from the wrapped body, and the source is wrapped and buffered
 * once, on first use.
 */
package com.app.sdk;

import com.bumptech.glide.load.DataSource;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {
    private BufferedDataSource bufferedSource;
    private ProgressListener listener;
    private ResponseBody body;

    public ProgressResponseBody(ProgressListener progressListener, ResponseBody body2) {
        this.listener = progressListener;
        this.body = body2;
    }

    public static ProgressListener getListener(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.listener;
    }

    @Override
    public long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public BufferedDataSource source() {
        // Created on first call and reused after, so every reader shares one counter.
        if (this.bufferedSource == null) {
            this.bufferedSource = SourceUtils.buffer(wrapSource(this.body.source()));
        }
        return this.bufferedSource;
    }

    private DataSource wrapSource(DataSource source) {
        return new ForwardingDataSource(source) {
            // Running total of bytes read across all calls on this source.
            public long totalBytes = 0;

            @Override
            public long read(DataBuffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks the end and adds nothing to the total.
                if (bytesRead != -1) {
                    this.totalBytes += bytesRead;
                }
                if (ProgressResponseBody.getListener(ProgressResponseBody.this) != null) {
                    // For example, reading 8192 bytes of an 8192-byte body reports (8192, 8192,
                    // false), and the next read of -1 reports (8192, 8192, true); the length is -1
                    // when the body doesn't know it.
                    ProgressResponseBody.getListener(ProgressResponseBody.this).onProgress(this.totalBytes, ProgressResponseBody.this.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
