/*
 * Reads a header object and then a chunked body from one source, keeping both, and hands out
 * nested parts of the body by type on request.
 */
package com.app.sdk;

import java.io.IOException;

public class ChunkReader {
    private ObjectIdentifier header;
    private ChunkedReader body;

    public ChunkReader(ContentSource source) throws IOException {
        // The casts depend on order: the source must yield the header on the first open() and the
        // body on the second.
        this.header = (ObjectIdentifier) source.open();
        this.body = (ChunkedReader) source.open();
    }

    public Encodable readPart(int type) throws IOException {
        ChunkedReader chunkedReader = this.body;
        // With no body, any requested part comes back as null.
        if (chunkedReader != null) {
            return chunkedReader.getNestedStream(type, true);
        }
        return null;
    }

    public ObjectIdentifier getHeader() {
        return this.header;
    }
}
