/*
 * Decrypts enveloped content for a password recipient. The content key is recovered from the
 * encrypted key using the derived key, a cipher is built for the content algorithm, and the
 * returned source wraps any input stream so that reads come out decrypted.
 */
package com.app.sdk;

import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;

import org.bouncycastle.cms.CMSException;

public class EnvelopedRecipientDecryptor extends PasswordRecipientBase {
    public EnvelopedRecipientDecryptor(char[] password) {
        super(password);
    }

    @Override
    public RecipientDecryptionResult createRecipientOperator(AlgorithmId keyEncryptionAlgorithm, AlgorithmId contentAlgorithm, byte[] derivedKey, byte[] encryptedKey) throws CMSException {
        Key contentKey = extractContentKey(keyEncryptionAlgorithm, contentAlgorithm, derivedKey, encryptedKey);
        // The one cipher created here is handed to every stream that getContentStream creates.
        Cipher contentCipher = this.helper.createCipher(contentKey, contentAlgorithm);
        return new RecipientDecryptionResult(new ContentDecryptionSource() {
            @Override
            public AlgorithmId getContentAlgorithm() {
                return contentAlgorithm;
            }

            @Override
            public InputStream getContentStream(InputStream inputStream) {
                return new DecryptingInputStream(inputStream, contentCipher);
            }
        });
    }
}
