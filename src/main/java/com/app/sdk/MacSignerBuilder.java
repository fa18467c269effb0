/*
 * Recipient-side MAC setup: unwraps the encrypted key with the private key passed to the base
 * class, builds a Mac for the MAC algorithm over it, and wraps both in a MacOperation. Content
 * written to the producer's output stream feeds that Mac, and getMac finishes it.
 */
package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;
import java.security.Key;
import java.security.PrivateKey;

import javax.crypto.Mac;

import org.bouncycastle.cms.CMSException;

public class MacSignerBuilder extends KeyUnwrapper {
    public MacSignerBuilder(PrivateKey privateKey) {
        super(privateKey);
    }

    @Override
    public MacOperation sign(AlgorithmIdentifier keyAlgorithm, final AlgorithmIdentifier macAlgorithm, byte[] encryptedKey) throws CMSException {
        // Unwrapping comes first because the Mac must be keyed before any data is streamed.
        final Key unwrapKey = unwrapKey(keyAlgorithm, macAlgorithm, encryptedKey);
        final Mac mac = this.helper.createMac(unwrapKey, macAlgorithm);
        return new MacOperation(new MacProducer() {

            @Override
            public AlgorithmIdentifier getAlgorithm() {
                return macAlgorithm;
            }

            @Override
            public KeyReference getKey() {
                return new AlgorithmKey(macAlgorithm, unwrapKey);
            }

            @Override
            public byte[] getMac() {
                // doFinal returns the MAC over everything written so far and resets the Mac, so
                // call it only after all content has gone through getOutputStream.
                return mac.doFinal();
            }

            @Override
            public OutputStream getOutputStream() {
                return new MacStream(mac);
            }
        });
    }
}
