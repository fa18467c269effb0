package com.app.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * Frames are a run of parts, each a five-digit decimal length followed by its bytes. For example,
 * a 12-byte envelope is written as "00012" and then the 12 bytes.
 */
public final class PayloadCodec {
    private boolean encrypted;
    private String secretKey;

    public PayloadCodec(boolean encrypted) {
        this.encrypted = encrypted;
        // Each instance gets its own random secret, and decode decrypts with that same instance's
        // key.
        secretKey = UserAgentHelper.randomString(24);
    }

    private static String formatLength(int length) {
        // A length must stay at or below 99999 to fit the fixed five-digit field that decode
        // reads.
        if (length > 99999) {
            throw new IllegalArgumentException("length does not fit the five-digit field");
        }
        return String.format(Locale.ROOT, "%05d", Integer.valueOf(length));
    }

    private static int parseLength(String text) {
        return Integer.parseInt(text);
    }

    private static byte[] encryptPayload(String key, byte[] bytes, String checksum) {
        return PayloadCipher.encrypt(key, bytes, checksum);
    }

    private static byte[] decryptPayload(String key, byte[] bytes, String checksum) {
        return PayloadCipher.decrypt(key, bytes, checksum);
    }

    private static byte[] deriveKeyBytes(String secret, String publicKey) {
        return RsaUtils.encryptByPublicKey(secret, publicKey);
    }

    /**
     * Returns null when no blobs are given, or when writing fails (the error is logged).
     */
    private static byte[] concatLengthPrefixed(byte[]... blobs) {
        if (blobs == null || blobs.length == 0) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        byte[] result = null;
        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            for (byte[] blob : blobs) {
                String lengthStr = formatLength(blob.length);
                dos.write(lengthStr.getBytes());
                dos.write(blob);
            }
            dos.flush();
            result = bos.toByteArray();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (Exception ex) {
            }
            try {
                if (dos != null) dos.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    public Letter decode(ProcessResult decodeOutcome, String checksum) {
        ByteArrayInputStream bis = null;
        String envelope = null;
        String body = null;

        try {
            bis = new ByteArrayInputStream(decodeOutcome.getData());

            // envelope
            byte[] lengthBuf = new byte[5];
            bis.read(lengthBuf); // 5 bytes
            byte[] envBuf = new byte[parseLength(new String(lengthBuf))];
            bis.read(envBuf);

            envelope = new String(envBuf);

            // content (optional)
            byte[] fileLengthBuf = new byte[5];
            bis.read(fileLengthBuf); // 5 bytes

            int fileLen = parseLength(new String(fileLengthBuf));

            // A zero length means there is no body, so body stays null.
            if (fileLen > 0) {
                byte[] payload = new byte[fileLen];
                bis.read(payload);

                byte[] decryptedPayload = encrypted
                        ? decryptPayload(secretKey, payload, checksum)
                        : payload;

                // decompress
                byte[] payloadBytes = decodeOutcome.getFlag()
                        ? CompressionUtils.decompress(decryptedPayload)
                        : decryptedPayload;

                body = new String(payloadBytes);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            try {
                if (bis != null) bis.close();
            } catch (Exception ex) {
            }
        }

        // Returns null only when neither the envelope nor the body could be read.
        if (envelope == null && body == null) {
            return null;
        }

        return new Letter(envelope, body);
    }

    public ProcessResult encode(Letter letter, boolean compress, String checksum) {
        if (letter == null) {
            return null;
        }

        // A null letter returns null above. Otherwise both envelope and body must be non-null.
        byte[] envelopeBytes = letter.getEnvelope().getBytes();
        byte[] contentBytes = letter.getBody().getBytes();

        byte[] deflated = contentBytes;
        if (compress) {
            try {
                deflated = CompressionUtils.compress(contentBytes);
            } catch (Exception e) {
                // If compression fails, the raw bytes are sent and the flag is cleared so the
                // reader does not decompress them.
                compress = false;
            }
        }

        // Encrypted frames carry three parts: the envelope, the secret encrypted under the public
        // key, and the encrypted content.
        byte[] assembled = encrypted
                ? concatLengthPrefixed(envelopeBytes, deriveKeyBytes(secretKey, KeyConstants.PUBLIC_KEY), encryptPayload(secretKey, deflated, checksum))
                : concatLengthPrefixed(envelopeBytes, deflated);

        return new ProcessResult(compress, assembled);
    }
}
