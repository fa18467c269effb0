/*
 * Turns a list of signer entries into a SignerStore of recipient-info generators, choosing the
 * generator by the runtime class of each entry's recipient info. Three EncryptionParameters
 * implementations supply the content input stream. Two of them return the wrapped source's stream
 * as it is. The third passes each byte read through its stream into a DigestCalculator, so the
 * digest is ready once that stream has been consumed.
 */
package com.app.sdk;

import org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.RecipientInfoGenerator;
import org.bouncycastle.operator.DigestCalculator;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.cms.CMSException;

public class CmsSignerFactory {
    /**
     * Key-transport and key-agreement infos each get one generator and certificate fields get a
     * certificate generator. A TbsCertificateWrapper is handed to KeyTransRecipientBuilder, which
     * adds its own entries to the list. Any other recipient info type adds nothing.
     */
    private static void addSignerInfo(List recipientInfoGenerator, SignerInfo signerInfo, AlgorithmIdentifier digest, EncryptionParameters streamSource, ResultProvider result) {
        Encodable encodable = signerInfo.getRecipientInfo();
        if (encodable instanceof KeyTransRecipientInfo) {
            recipientInfoGenerator.add(new KeyTransRecipientGenerator((KeyTransRecipientInfo) encodable, digest, streamSource, result));
        } else if (encodable instanceof KeyAgreeRecipientInfo) {
            recipientInfoGenerator.add(new KeyAgreeRecipientGenerator((KeyAgreeRecipientInfo) encodable, digest, streamSource, result));
        } else if (encodable instanceof TbsCertificateWrapper) {
            KeyTransRecipientBuilder.addRecipientInfos(recipientInfoGenerator, (TbsCertificateWrapper) encodable, digest, streamSource, result);
        } else if (encodable instanceof CertificateFields) {
            recipientInfoGenerator.add(new CertRecipientGenerator((CertificateFields) encodable, digest, streamSource, result));
        }
    }

    /**
     * Same as createSignerStoreWithHandler, with a null ResultProvider passed on to every
     * generator.
     */
    public static SignerStore createSignerStore(Archiver archiver, AlgorithmIdentifier keyEncryptionAlgorithm, EncryptionParameters streamSource) {
        return CmsSignerFactory.createSignerStoreWithHandler(archiver, keyEncryptionAlgorithm, streamSource, null);
    }

    public static SignerStore createSignerStoreWithHandler(Archiver signerInfos, AlgorithmIdentifier kekAlgorithm, EncryptionParameters streamSource, ResultProvider result) {
        ArrayList<RecipientInfoGenerator> recipientInfoGenerator = new ArrayList<>();
        // Entries are converted with SignerInfo.getInstance and handled in index order, so
        // generators appear in the store in the order of their entries.
        for (int i = 0; i != signerInfos.size(); i++) {
            CmsSignerFactory.addSignerInfo(recipientInfoGenerator, SignerInfo.getInstance(signerInfos.get(i)), kekAlgorithm, streamSource, result);
        }
        return new SignerStore(recipientInfoGenerator);
    }

    /**
     * Returns the wrapped source's stream without changing it.
     */
    public static class DirectStreamSource implements EncryptionParameters {
        private InputStreamSource inputSource;
        private AlgorithmIdentifier signer;

        public DirectStreamSource(AlgorithmIdentifier signer, InputStreamSource inputSource) {
            this.signer = signer;
            this.inputSource = inputSource;
        }

        @Override
        public InputStream getInputStream() throws IOException, CMSException {
            return inputSource.getInputStream();
        }
    }

    public static class PassthroughStreamSource implements EncryptionParameters {
        private InputStreamSource inputSource;
        private AlgorithmIdentifier signer;

        public PassthroughStreamSource(AlgorithmIdentifier identifier, InputStreamSource source) {
            this.signer = identifier;
            this.inputSource = source;
        }

        @Override
        public InputStream getInputStream() throws IOException, CMSException {
            return inputSource.getInputStream();
        }
    }

    public static class TeeStreamSource implements EncryptionParameters {
        private DigestCalculator digestCalculator;
        private InputStreamSource inputSource;

        public TeeStreamSource(DigestCalculator calculator, InputStreamSource source) {
            this.digestCalculator = calculator;
            this.inputSource = source;
        }

        /**
         * Covers only bytes already read through a stream from getInputStream, so call it after
         * that stream has been fully consumed.
         */
        public byte[] getDigest() {
            return digestCalculator.getDigest();
        }

        @Override
        public InputStream getInputStream() throws IOException, CMSException {
            return new FilterInputStream(inputSource.getInputStream()) {
                @Override
                public int read() throws IOException {
                    int ch = in.read();
                    // A value of -1 marks end of stream and must not reach the digest.
                    if (ch >= 0) {
                        digestCalculator.getOutputStream().write(ch);
                    }
                    return ch;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    int numBytes = in.read(buffer, offset, length);
                    // Only the bytes actually read are digested, not the requested length. For
                    // example, asking for 8 bytes and getting 3 digests buffer[offset] to
                    // buffer[offset+2], and -1 at end of stream writes nothing.
                    if (numBytes >= 0) {
                        digestCalculator.getOutputStream().write(buffer, offset, numBytes);
                    }
                    return numBytes;
                }
            };
        }
    }

}
