/*
 * Encrypts and decrypts text with AES in CBC mode, taking the key and IV strings as their UTF-8
 * bytes. Ciphertext is Base64 text without line breaks, and any failure is logged and returned as
 * an empty string.
 */
package com.ralreno.core.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC with PKCS#7 padding, base64 text. */
public class AesCbcPkcs7padding {

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        // For AES's 16-byte blocks, Java's PKCS5Padding pads exactly as PKCS#7 does.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes; otherwise init throws and the
        // caller gets "".
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    public static String encrypt(String data, String key, String iv) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Log.e(e);
            return "";
        }
    }

    public static String decrypt(String data, String key, String iv) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(e);
            return "";
        }
    }
}
