/*
 * Pairs cipher parameters with a byte array and is itself CipherParameters, so both travel
 * together. The getters return the held references exactly as they were given.
 */
package com.app.sdk;

import org.bouncycastle.crypto.CipherParameters;

public class PayloadWrapper implements CipherParameters {

    private CipherParameters delegate;

    private byte[] bytes;

    public PayloadWrapper(CipherParameters delegate, byte[] bytes) {
        this.delegate = delegate;
        this.bytes = bytes;
    }

    public CipherParameters getDelegate() {
        return delegate;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
