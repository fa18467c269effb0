/*
 * Encrypts and decrypts strings with AES, using a key built from the bytes of a key string, and
 * renders ciphertext as uppercase hex or Base64. The public methods differ only in text encoding:
 * encrypt and decrypt use hex through bytesToHex and hexToBytes, the _Base64 variants use Base64,
 * and all of them delegate to encryptBytes or decryptBytes. Crypto exceptions are wrapped in
 * IllegalStateException and rethrown, while any other exception makes the public method return "".
 */
package com.ralreno.core.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    private static String algorithm = "AES";
    private static String transformation = "AES/ECB/PKCS5Padding";
    private static String charset = "UTF-8";

    /**
     * Encodes both key and content with charset_t. The key must come to 16, 24 or 32 bytes, such
     * as 16 ASCII characters, or init fails. Every checked exception here is rethrown as
     * IllegalStateException.
     */
    private static byte[] encryptBytes(String content, String secreKey,
                                       String iv, String charset_t) {
        try {
            SecretKeySpec key = new SecretKeySpec(secreKey.getBytes(charset_t),
                    algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            byte[] byteContent = content.getBytes(charset_t);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(byteContent);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchPaddingException e) {
            throw new IllegalStateException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalBlockSizeException e) {
            throw new IllegalStateException(e);
        } catch (BadPaddingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String content, String encryptkey) {
        try {
            // Non-hex characters raise NumberFormatException, which is rethrown. The plaintext is
            // decoded with the platform default charset, not UTF-8, and an empty content string
            // yields null bytes from hexToBytes.
            return new String(decryptBytes(hexToBytes(content), encryptkey, ""));
        } catch (IllegalStateException | NumberFormatException e) {
            throw e;
        } catch (Exception e) {
        }
        return "";
    }

    public static String decrypt_Base64(String content, String encryptkey) {
        try {
            return new String(decryptBytes(Base64.decode(content), encryptkey,
                    ""));
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
        }
        return "";
    }

    public static String encrypt(String content, String encryptkey) {
        try {
            // Passes content and key through StringUtils.repNull first, which encrypt_Base64 does
            // not do.
            return bytesToHex(encrypt_content(StringUtils.repNull(content),
                    StringUtils.repNull(encryptkey), ""));
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
        }
        return "";
    }

    public static String encrypt_Base64(String content, String encryptkey) {
        try {
            return Base64.encode(encrypt_content(content, encryptkey, ""));
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
        }
        return "";
    }

    public static byte[] encrypt_content(String content, String secretKey,
                                         String iv) {
        return encryptBytes(content, secretKey, iv, charset);
    }

    public static void main(String[] args) {
        System.out.println("\u89e3\u5bc6\u540e\uff1a"
                + decrypt(
                "2827523DCD5944EEF5C61E02AEF9D78C",
                "YOUR_AES_KEY_16B"));
    }

    public static String encrypt(String content, String encryptkey,
                                 String charset_t) {
        try {
            // Behaves like encrypt, but charset_t encodes both key and content; an unknown charset
            // name ends as an IllegalStateException.
            return bytesToHex(encryptBytes(StringUtils.repNull(content),
                    StringUtils.repNull(encryptkey), "", charset_t));
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
        }
        return "";
    }

    private static byte[] decryptBytes(byte[] content, String secretKey,
                                       String iv) {
        try {
            // The key is always encoded as UTF-8 here, so text encrypted with another charset_t
            // decrypts only if its key bytes are the same.
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(charset),
                    algorithm);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchPaddingException e) {
            throw new IllegalStateException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalStateException(e);
        } catch (IllegalBlockSizeException e) {
            throw new IllegalStateException(e);
        } catch (BadPaddingException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        // Maps each byte to 0..255 and writes it as two hex digits: -91 becomes 165, then "a5",
        // and 7 becomes "07". The result is uppercased, so 16 bytes give 32 characters.
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0)
                digital += 256;
            if (digital < 16)
                md5str.append("0");
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    private static byte[] hexToBytes(String str) {
        if (str.length() < 1)
            return null;
        byte[] result = new byte[str.length() / 2];
        // Reads two characters per byte, high digit first: "A5" gives 10*16+5=165, stored as byte
        // -91. An odd length drops the last character, and an empty string returns null.
        for (int i = 0; i < str.length() / 2; i++) {
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
