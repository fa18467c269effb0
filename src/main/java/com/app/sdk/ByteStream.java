/*
 * Byte stream contract covering single-byte reads, block writes, a block read that takes an extra
 * int argument, and close.
 */
package com.app.sdk;

import java.io.IOException;

public interface ByteStream {
	int read() throws IOException;
    int readByte() throws IOException;
    void write(byte b[], int off, int len) throws IOException;
    int readBlock(byte b[], int off, int len, int vari) throws IOException;
    void close() throws IOException;
}
