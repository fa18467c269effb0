/*
 * Reads three items from a ContentSource in a fixed order (an ObjectIdentifier, an algorithm
 * identifier and a ChunkedReader) and keeps them, so that getExtension can later look up nested
 * entries by number.
 */
package com.app.sdk;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

public class CertificateHolder {

    private ObjectIdentifier algorithmId;
    private AlgorithmIdentifier subjectPublicKey;
    private ChunkedReader extensionList;

    /**
     * The order of the three open() calls must match the source's layout, because each cast throws
     * ClassCastException if an item has another type.
     */
    public CertificateHolder(ContentSource contentSource) throws IOException {
        algorithmId = (ObjectIdentifier) contentSource.open();
        subjectPublicKey = AlgorithmIdentifier.getInstance(contentSource.open().toPrimitive());
        extensionList = (ChunkedReader) contentSource.open();
    }

    public AlgorithmIdentifier getSubjectPublicKey() {
        return subjectPublicKey;
    }

    public ObjectIdentifier getAlgorithmId() {
        return algorithmId;
    }

    public Encodable getExtension(int oid) throws IOException {
        return extensionList.getNestedStream(oid,false);
    }

}
