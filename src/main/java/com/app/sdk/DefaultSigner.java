/*
 * Produces a hex signature from the app secret and the content; a null secret counts as empty, so
 * the digest then covers only the content.
 */
package com.app.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs with the upper-case MD5 of secret + content + secret. */
public class DefaultSigner implements Signer {
    @Override
    public String sign(String appKey, String appSecret, String content, String signType) {
        String secret = appSecret == null ? "" : appSecret;
        try {
            StringBuilder hex = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("MD5").digest((secret + content + secret).getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                // Masking with 0xff keeps each byte unsigned, so it yields exactly two upper-case
                // hex digits, 32 characters in all.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
