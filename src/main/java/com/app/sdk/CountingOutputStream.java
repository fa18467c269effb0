/*
 * Passes every write to the wrapped stream and adds the number of bytes written to count, so
 * getCount gives the total forwarded since construction.
 */
package com.app.sdk;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    private final OutputStream out;
    private int count = 0;

    public CountingOutputStream(OutputStream out) {
        this.out = out;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        // The count is raised only after the delegate write returns, so a write that throws is not
        // counted.
        ++count;
    }

    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
        count += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        count += len;
    }

}
