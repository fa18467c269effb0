/*
 * Turns a password into key bytes with PBKDF2 and unwraps an encrypted content key using derived
 * key bytes supplied by the caller. deriveKey takes the salt, iteration count and PRF from the
 * key-encryption algorithm's parameters, not from the iterationCount field, which only
 * getIterationCount and setIterationCount use. unwrapKey does not call deriveKey: it takes
 * already-encoded key bytes and uses the PBE algorithm's octet-string parameters as the IV.
 */
package com.app.sdk;

import org.bouncycastle.crypto.params.ParametersWithIV;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Base class for password-based key derivation and content-key unwrapping.
 */
public abstract class PasswordKeyDeriver
    implements PasswordKeySource
{
    private final char[]    password;
    /**
     * Defaults to 1; deriveKey does not read this value.
     */
    private int     iterationCount = 1;

    public PasswordKeyDeriver(char[]    password)
    {
        this.password = password;
    }

    @Override
    public int getIterationCount()
    {
        return iterationCount;
    }

    @Override
    public byte[] deriveKey(int    variation, AlgorithmId keyEncAlg, int keySize)
        throws CMSException
    {
        PBKDF2Params            params = PBKDF2Params.getInstance(keyEncAlg.getParameters());
        // Variation 0 converts with PasswordConverter.toBytes, and any other value uses the UTF-8
        // conversion.
        byte[]                  key = (variation == 0) ? PasswordConverter.toBytes(password) : PasswordConverter.toUtf8Bytes(password);

        try
        {
            Pbkdf2Generator gen = new Pbkdf2Generator(CryptoLookup.createPrf(params.getPrf()));

            gen.init(key, params.getSalt(), params.getIterationCount().intValue());

            return ((ByteArrayHolder)gen.generateDerivedParameters(keySize)).getData();
        }
        catch (Exception e)
        {
            // Any failure in PRF lookup, init or generation is rethrown as CMSException with the
            // original cause kept.
            throw new CMSException("exception creating derived key: " + e.getMessage(), e);
        }
    }

    public ByteArrayHolder unwrapKey(AlgorithmId pbeAlgId, AlgorithmId encryptionAlgId, byte[] encodedDerivedKey, byte[] encryptedContentKey)
        throws CMSException
    {
        KeyWrapper  engine = CryptoLookup.createWrapper(encryptionAlgId.getAlgorithm());
        ParametersWithIV params = new ParametersWithIV(new ByteArrayHolder(encodedDerivedKey), ASN1OctetString.getInstance(pbeAlgId.getParameters()).getOctets());

        engine.init(false, params);

        try
        {
            return new ByteArrayHolder(engine.unwrap(encryptedContentKey, 0, encryptedContentKey.length));
        }
        catch (InvalidCipherTextException e)
        {
            throw new CMSException("unable to unwrap key: " + e.getMessage(), e);
        }
    }

    public PasswordKeyDeriver setIterationCount(int iterationCount)
    {
        this.iterationCount = iterationCount;
        // Returns this so that calls can be chained.
        return this;
    }

    @Override
    public char[] getPassword() {
        // Returns the stored array itself, so changes the caller makes to it affect later
        // derivations.
        return this.password;
    }
}
