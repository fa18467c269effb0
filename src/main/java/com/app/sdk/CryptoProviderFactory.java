/*
 * Implements CryptoFactory by building a new signer, decryptor or cipher on each call. Each
 * factory method passes the algorithm identifier and key straight to that object's constructor,
 * and the class declares no fields of its own.
 */
package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

public class CryptoProviderFactory extends CryptoHelper implements CryptoFactory {
    /**
     * The encoded data and original key bytes go to the signer unchanged, in the same order as
     * received.
     */
    @Override
    public PrivateKeySigner createSigner(AlgorithmIdentifier algorithmDetails, PrivateKey privateKey, byte[] encodedData, byte[] originalKey) {
        return new PrivateKeySigner(algorithmDetails, privateKey, encodedData, originalKey);
    }

    @Override
    public PrivateKeyDecryptor createDecryptor(AlgorithmIdentifier algorithmDetails, PrivateKey privateKey) {
        return new PrivateKeyDecryptor(algorithmDetails, privateKey);
    }

    @Override
    public SecretKeyCipher createCipher(AlgorithmIdentifier algorithmDetails, SecretKey secretKey) {
        return new DefaultSecretKeyCipher(algorithmDetails, secretKey);
    }
}
