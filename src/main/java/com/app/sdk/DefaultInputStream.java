/*
 * Input stream that decodes through DecodingInputStream with a new StreamDecoder for each stream.
 * The boolean flag passes through unchanged, and the one-argument form uses false.
 */
package com.app.sdk;

import java.io.InputStream;

public class DefaultInputStream extends DecodingInputStream {
    public DefaultInputStream(InputStream inputStream) {
        this(inputStream, false);
    }

    public DefaultInputStream(InputStream inputStream, boolean z) {
        super(inputStream, new StreamDecoder(false), z);
    }

    public DefaultInputStream(InputStream inputStream, boolean z, int i, byte[] bArr) {
        // The int and byte array go to the StreamDecoder instead of the false argument the other
        // constructors use.
        super(inputStream, new StreamDecoder(i, bArr), z);
    }
}
