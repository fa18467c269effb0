/*
 * Declares verifying a signature against a digest, feeding data through update, and reporting a
 * block size.
 */
package com.app.sdk;

public interface SignatureEngine {
    int verify(byte[] sig, byte[] digest, boolean b);

    void update(byte[] context);

    int getBlockSize();
}
