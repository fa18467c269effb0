package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.cert.crmf.CRMFException;

public interface ContentSignerFactory {
    /**
     * Builds a CipherOperator from two algorithm identifiers and a byte array. Any failure is
     * reported as CRMFException.
     */
    CipherOperator createSigner(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, byte[] bArr) throws CRMFException;
}
