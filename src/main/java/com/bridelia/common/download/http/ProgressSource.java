/*
 * Okio source wrapper that keeps a running byte count and, on every read, passes it to the body's
 * listener together with the body's content length.
 */
package com.bridelia.common.download.http;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Counts the bytes read and tells the body's listener.
 */
class ProgressSource extends ForwardingSource {
    private final DownloadResponsebody body;
    private long totalRead;

    ProgressSource(DownloadResponsebody body, Source source) {
        super(source);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream returns -1, which must not lower the total; that same read reports done as
        // true.
        totalRead += read != -1 ? read : 0;
        if (body.progressListener != null) {
            body.progressListener.update(totalRead, body.contentLength(), read == -1);
        }
        return read;
    }
}
