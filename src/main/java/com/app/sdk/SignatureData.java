/*
 * Contract for a signature's signed attributes, digest and verification state, with an invalidate
 * operation.
 */
package com.app.sdk;

import org.bouncycastle.asn1.cms.AttributeTable;

public interface SignatureData {
    AttributeTable getSignedAttributes();

    byte[] getDigest();

    boolean isVerified();

    void invalidate();
}
