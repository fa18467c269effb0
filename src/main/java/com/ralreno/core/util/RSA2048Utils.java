/*
 * Uses RSAUtils' block-wise RSA with block sizes for 2048-bit keys.
 */
package com.ralreno.core.util;

import javax.crypto.Cipher;

/** RSAUtils with 2048-bit keys. */
public class RSA2048Utils {

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // 245 = 256 - 11, the most data one PKCS#1 v1.5 block of a 256-byte key holds; decryption
        // reads whole 256-byte blocks.
        return RSAUtils.doFinal(Cipher.ENCRYPT_MODE, data, publicKey, 245);
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return RSAUtils.doFinal(Cipher.DECRYPT_MODE, data, publicKey, 256);
    }
}
