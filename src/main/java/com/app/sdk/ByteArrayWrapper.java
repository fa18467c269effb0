/*
 * Exposes a byte array as an Encodable2 and returns the array reference it was given.
 */
package com.app.sdk;

public class ByteArrayWrapper implements Encodable2 {

    public byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return this.bytes;
    }
}
