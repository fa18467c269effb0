package com.app.sdk;

import org.bouncycastle.cms.CMSException;

public interface CmsSigner
        extends RecipientInfoSelector
{
    /**
     * Returns a RecipientOperator for the hash under the given digest and encryption algorithm
     * identifiers.
     */
    RecipientOperator sign(
            AlgorithmIdentifier  digestOID,
            AlgorithmIdentifier  encryptionOID,
            byte[]  hash
    )  throws CMSException;
}
