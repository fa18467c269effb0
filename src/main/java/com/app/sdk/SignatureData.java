package com.app.sdk;

/**
 * A signature's signed attributes and digest, plus its verification state.
 */
public interface SignatureData {
    AttributeTable getSignedAttributes();

    byte[] getDigest();

    boolean isVerified();

    void invalidate();
}
