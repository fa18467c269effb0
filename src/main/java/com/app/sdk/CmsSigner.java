/*
 * Declares the signing hook of a recipient selector: it gets digest and encryption algorithm
 * identifiers plus a hash, and returns a RecipientOperator.
 */
package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.RecipientOperator;

import org.bouncycastle.cms.CMSException;

public interface CmsSigner
        extends RecipientInfoSelector
{
    RecipientOperator sign(
            AlgorithmIdentifier  digestOID,
            AlgorithmIdentifier  encryptionOID,
            byte[]  hash
    )  throws CMSException;
}
