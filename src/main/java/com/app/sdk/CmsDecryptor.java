package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.cms.CMSException;

/**
 *  Decryptor interface for CMS encrypted data objects.
 */
public interface CmsDecryptor
    extends RecipientInfoSelector
{
    /**
     * @throws CMSException if the content cannot be processed.
     */
    DecryptionResult decrypt(AlgorithmIdentifier contentAlgorithm, AlgorithmIdentifier macAlgorithm, byte[] info)
        throws CMSException;
}
