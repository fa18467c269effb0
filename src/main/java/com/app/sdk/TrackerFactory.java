/*
 * Builds tracker sequences and archivers from a token vector. It returns the shared no-op
 * instances when the vector is empty and new default ones otherwise, and a null vector fails on
 * size().
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class TrackerFactory {

    public static final ASN1Sequence NO_OP_TRACKER = new DERSequence();

    public static final Archiver NO_OP_WRITER = new NoOpArchiver();

    public static ASN1Sequence createTracker(ASN1EncodableVector tsaToken) {
        return (tsaToken.size() < 1) ? NO_OP_TRACKER : new DefaultTracker(tsaToken);
    }

    public static Archiver createWriter(ASN1EncodableVector tsaToken) {
        return (tsaToken.size() < 1) ? NO_OP_WRITER : new DefaultArchiver(tsaToken);
    }
}
