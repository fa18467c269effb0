/*
 * Input stream wrapper that feeds each byte returned by its read methods into a Digest, so after
 * reading to the end the digest covers every byte read.
 */
package com.app.sdk;

import org.bouncycastle.crypto.Digest;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HashingInputStream extends FilterInputStream {
    public Digest digest;

    public HashingInputStream(InputStream stream, Digest digest) {
        super(stream);
        this.digest = digest;
    }

    public Digest getDigest() {
        return this.digest;
    }

    @Override
    public int read() throws IOException {
        int b = this.in.read();
        if(b >= 0) {
            this.digest.update((byte)b);
        }

        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        int count = this.in.read(buffer, offset, size);
        // End of stream (-1) and zero-length reads add nothing; FilterInputStream's read(byte[])
        // also comes through this method.
        if(count > 0) {
            this.digest.update(buffer, offset, count);
        }

        return count;
    }
}
