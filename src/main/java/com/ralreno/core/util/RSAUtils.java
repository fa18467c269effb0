/*
 * Encrypts or decrypts with a Base64 X.509 public key under RSA/ECB/PKCS1Padding, splitting the
 * data into blocks and joining the results.
 */
package com.ralreno.core.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with a public key given as base64 X.509; data longer than a block goes in blocks. */
public class RSAUtils {

    static byte[] doFinal(int mode, byte[] data, String publicKey, int block) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, key);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Each doFinal handles one block and resets the cipher for the next. Example with 117: 300
        // bytes go as 117, 117 and 66 and give three 128-byte blocks, 384 bytes; empty data gives
        // an empty result.
        for (int i = 0; i < data.length; i += block) {
            out.write(c.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // 117 = 128 - 11 fits a 1024-bit key's PKCS#1 padding; 128 is its ciphertext block.
        return doFinal(Cipher.ENCRYPT_MODE, data, publicKey, 117);
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data, publicKey, 128);
    }
}
