package com.app.sdk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts IM message content with AES (ECB, PKCS5 padding), the transformation
 * the IM core's AESEncrypt uses, under the same 16-byte key text that class names.
 */
public final class ContentCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private ContentCipher() {
    }

    public static byte[] encrypt(String src) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, src.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] run(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(data);
    }
}
