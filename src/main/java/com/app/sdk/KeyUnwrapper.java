/*
 * Recovers a wrapped secret key with a stored private key and returns it as a Key, reporting
 * failures as CMSException. The fluent setters configure shared state before unwrapKey runs: the
 * crypto factory, leniency, per-algorithm provider names and key caching. For EC public-key
 * algorithms, unwrapKey performs the key agreement and key-wrap unwrap itself through
 * helperFactory. For any other algorithm it builds an OperatorUnwrapper from helperFactory and
 * converts that unwrapper's output with createKey.
 */
package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.spec.UserKeyingMaterialSpec;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.operator.OperatorException;

public abstract class KeyUnwrapper implements CmsSigner
{
    private PrivateKey privateKey;

    /**
     * Starts as the same object as helperFactory; setHelperName and setProvider replace only this
     * field, the two setFactory methods replace both, and unwrapKey reads only helperFactory.
     */
    public HelperFactory helper;
    public HelperFactory helperFactory;
    /**
     * Raw map from ObjectIdentifier to provider name; setting an existing key replaces its name,
     * and every entry is copied onto each new non-EC unwrapper.
     */
    public Map algorithmNames;

    /**
     * When true, keys from the non-EC path are passed to helperFactory.cacheKey; EC results are
     * not cached.
     */
    public boolean cacheKeys = false;

    /**
     * Forwarded to the OperatorUnwrapper on the non-EC path only.
     */
    public boolean lenient;

    public KeyUnwrapper(PrivateKey privateKey)
    {

        this.helperFactory = new HelperFactory(new CryptoProviderFactory());
        this.helper = helperFactory;

        algorithmNames = new HashMap();

        this.privateKey = privateKey;
    }

    public KeyUnwrapper setHelperName(String providerName)
    {
        this.helper = AlgorithmHelper.forName(providerName);

        return this;
    }

    public KeyUnwrapper setProvider(Provider provider)
    {
        this.helper = AlgorithmHelper.forProvider(provider);

        return this;
    }

    public KeyUnwrapper setFactoryProvider(Provider provider)
    {
        // Replacing helperFactory also resets helper, discarding any earlier setHelperName or
        // setProvider choice.
        this.helperFactory = new HelperFactory(new ProviderCryptoFactory(provider));
        this.helper = helperFactory;

        return this;
    }

    public KeyUnwrapper setFactoryProviderName(String providerName)
    {
        this.helperFactory = new HelperFactory(new NamedCryptoFactory(providerName));
        this.helper = helperFactory;


        return this;
    }

    public KeyUnwrapper setLenient(boolean lenient)
    {
        this.lenient = lenient;

        return this;
    }

    public KeyUnwrapper setAlgorithmProvider(ObjectIdentifier algorithm, String provider)
    {
        algorithmNames.put(algorithm, provider);

        return this;
    }

    public KeyUnwrapper setCacheKeys(boolean cacheKeys)
    {
        this.cacheKeys = cacheKeys;

        return this;
    }

    public Key unwrapKey(
            AlgorithmIdentifier publicKeyAlgorithm,
            AlgorithmIdentifier wrappedKeyAlgorithm,
            byte[] wrappedKeyBytes)
            throws CMSException
    {
        // EC keys cannot wrap directly, so a key-encryption key is first agreed from the sender's
        // ephemeral public key and this private key.
        if (AlgorithmHelper.isEcAlgorithm(publicKeyAlgorithm.getAlgorithm()))
        {
            try
            {
                // On this path wrappedKeyBytes holds an encoded structure with the ephemeral key
                // parameters and the wrapped key data, not just the wrapped key.
                KeyAgreementInfo agreementInfo = KeyAgreementInfo.parse(wrappedKeyBytes);

                KeyAgreementParams keyAgreementParams = agreementInfo.getEphemeralKeyInfo();

                // generate the ephemeral public key
                KeyFactory keyFactory = this.helperFactory.createKeyFactory(publicKeyAlgorithm.getAlgorithm());
                PublicKey ephemeralKey = keyFactory
                        .generatePublic(new X509EncodedKeySpec(keyAgreementParams.getPublicKeyInfo().getEncoded()));

                // generate the agreement
                KeyAgreement keyAgreement = this.helperFactory.createKeyAgreement(publicKeyAlgorithm.getAlgorithm());
                // The user keying material feeds the agreement, so the same ephemeral key with
                // different UKM yields a different key-encryption key.
                keyAgreement.init(privateKey, new UserKeyingMaterialSpec(keyAgreementParams.getUkm()));
                // true marks the last phase, since a two-party agreement needs only the one peer
                // key.
                keyAgreement.doPhase(ephemeralKey, true);

                // derive the key-encryption key
                SecretKey key = keyAgreement.generateSecret(CmsAlgorithms.KEY_WRAP_ALGORITHM.getId());

                // unwrap the key
                Cipher keyCipher = this.helperFactory.createCipher(CmsAlgorithms.KEY_WRAP_ALGORITHM);
                // The IV and the UKM come from the same parameters used for the agreement.
                keyCipher.init(Cipher.UNWRAP_MODE, key, new IvParams(keyAgreementParams.getIv(), keyAgreementParams.getUkm()));

                WrappedKeyData keyInfo = agreementInfo.getWrappedKeyData();

                // The encrypted key and the MAC key are joined in that order into one buffer
                // before unwrapping, and the key's algorithm name comes from helperFactory for
                // wrappedKeyAlgorithm.
                return keyCipher.unwrap(ByteArrays.concatenate(keyInfo.getEncryptedKey(), keyInfo.getMacKey()),
                        helperFactory.getAlgorithmName(wrappedKeyAlgorithm.getAlgorithm()), Cipher.SECRET_KEY);
            }
            catch (Exception e)
            {
                // Any failure in the EC path, checked or runtime, is rethrown as CMSException with
                // the cause kept.
                throw new CMSException("exception unwrapping key: " + e.getMessage(), e);
            }
        }

        // A fresh unwrapper is built on each call, so leniency and name overrides set later apply
        // to later calls.
        OperatorUnwrapper unwrapper = helperFactory.createUnwrapper(publicKeyAlgorithm, privateKey)
                .setLenient(lenient);

        if (!algorithmNames.isEmpty())
        {
            Iterator algorithms = algorithmNames.keySet().iterator();

            while (algorithms.hasNext())
            {
                ObjectIdentifier algorithm = (ObjectIdentifier) algorithms.next();

                unwrapper.addAlgorithmName(algorithm, (String) algorithmNames.get(algorithm));
            }
        }

        try
        {
            Key res = helperFactory.createKey(wrappedKeyAlgorithm.getAlgorithm(), unwrapper.unwrap(wrappedKeyAlgorithm, wrappedKeyBytes));

            if (cacheKeys)
            {
                helperFactory.cacheKey(wrappedKeyAlgorithm, res);
            }

            return res;
        }
        catch (OperatorException e)
        {
            // Only OperatorException is converted here.
            throw new CMSException("exception unwrapping key: " + e.getMessage(), e);
        }
    }
}
