/*
 * Declares the public-key operations a crypto engine supplies. The one-shot encrypt, sign and
 * verify calls work on whole byte arrays and may throw the Bouncy Castle CryptoException, while
 * the factory methods return a CryptoOperation for each role. supportsKey lets a caller test a key
 * before using the engine.
 */
package com.app.sdk;

import org.bouncycastle.crypto.CryptoException;

public interface AsymmetricCryptoEngine
{

  void init(CryptoContext crypto);

  boolean supportsKey(CryptoKey encryptionKey);

  byte[] encrypt(CryptoKey encryptionKey, byte[] input) throws CryptoException;

  CryptoOperation createEncryptor(CryptoKey encKey);

  CryptoOperation createDecryptor(CryptoKey encKey);

  CryptoOperation createSigner(SignatureHashAlgorithm sigHashAlgo, CryptoKey signingKey);

  CryptoOperation createSignatureVerifier(SignatureHashAlgorithm sigHashAlgo, CryptoKey verificationKey);

  byte[] sign(SignatureHashAlgorithm sigHashAlgo, CryptoKey signingKey, byte[] input) throws CryptoException;

  boolean verifySignature(byte[] input, CryptoKey verificationKey, byte[] signature) throws CryptoException;

  boolean verifyHashSignature(SignatureHashAlgorithm sigHashAlgo, byte[] hashValue, CryptoKey verificationKey, byte[] assertedEmsa) throws CryptoException;
}
