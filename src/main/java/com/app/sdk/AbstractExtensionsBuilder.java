/*
 * Builds a DVCS data request around a DvcsRequestBuilder: the setters pass straight through to it,
 * while extensions are collected separately in an ExtensionEncoder. generate attaches any
 * collected extensions to the builder, then wraps the builder core and the given params as request
 * data inside a ContentInfo tagged with DvcsOids.dataRequest.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.dvcs.DVCSException;

public abstract class AbstractExtensionsBuilder {

    private final ExtensionEncoder encoder = new ExtensionEncoder();
    private final ExtensionsGenerator generator = new ExtensionsGenerator();

    public final DvcsRequestBuilder builder;

    public AbstractExtensionsBuilder(DvcsRequestBuilder builder) {
        this.builder = builder;
    }

    /**
     * Encoding failures surface as DVCSException with the IOException kept as cause, so callers
     * handle one exception type.
     */
    public void addExtension(ASN1ObjectIdentifier oid, boolean isCritical,
                             Encodable value) throws DVCSException {
        try {
            encoder.add(oid, isCritical, value);
        } catch (IOException ex) {
            throw new DVCSException("cannot encode extension: " + ex.getMessage(), ex);
        }
    }

    public DvcsRequest generate(DvcsRequestParams opts) throws DVCSException {
        // Extensions are set only when at least one was added, and only the ones added before this
        // call are included.
        if (!encoder.isEmpty()) {
            builder.setExtensions(encoder.getExtensions());
        }
        DvcsRequestData data = new DvcsRequestData(builder.getBuilderCore(), opts);
        return new DvcsRequest(new ContentInfo(DvcsOids.dataRequest, data));
    }

    public void setRequester(Participant requester) {
        builder.setRequester(requester);
    }

    public void setDigest(GeneralNames dataLocations) {
        builder.setDigest(dataLocations);
    }

    public void addDigest(GeneralNames dataLocation) {
        builder.addDigest(dataLocation);
    }

    public void setSigner(Participant signer) {
        builder.setSigner(signer);
    }

    public void setSerialNumber(BigInteger serialNumber) {
        builder.setSerialNumber(serialNumber);
    }

    public void setSubject(Participant subject) {
        builder.setSubject(subject);
    }
}
