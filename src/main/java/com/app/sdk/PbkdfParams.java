/*
 * ASN.1 parameters for password-based key derivation: a salt, an iteration count and an optional
 * PRF identifier, parsed from or encoded as a DER sequence in that order. getInstance returns
 * existing objects as they are, parses anything else as a sequence and maps null to null.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;

public class PbkdfParams extends ASN1Object {
    private ASN1Integer iterationCount;
    private ASN1OctetString salt;
    private PrfIdentifier prf;

    /**
     * Salt is read at index 0 and count at index 1. A third element, if present, is the PRF and
     * any further elements are ignored. A sequence with fewer than two elements fails in
     * getObjectAt.
     */
    private PbkdfParams(ASN1Sequence sequence) {
        this.salt = ASN1OctetString.getInstance(sequence.getObjectAt(0));
        this.iterationCount = ASN1Integer.getInstance(sequence.getObjectAt(1));
        if (sequence.size() > 2) {
            this.prf = PrfIdentifier.getInstance(sequence.getObjectAt(2));
        }
    }

    /**
     * Leaves prf null, so the encoding has only two elements.
     */
    public PbkdfParams(byte[] salt, BigInteger count) {
        this.salt = new DEROctetString(salt);
        this.iterationCount = new ASN1Integer(count);
    }

    public PbkdfParams(byte[] salt, BigInteger count, PrfIdentifier prf) {
        this.salt = new DEROctetString(salt);
        this.iterationCount = new ASN1Integer(count);
        this.prf = prf;
    }

    public static PbkdfParams getInstance(Object object) {
        if (object instanceof PbkdfParams) {
            return (PbkdfParams) object;
        } else if (object != null) {
            return new PbkdfParams(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.salt);
        v.add(this.iterationCount);

        // The PRF is written only when set, matching the optional third element the parser reads.
        if (this.prf != null) {
            v.add(this.prf);
        }

        return new DERSequence(v);
    }

    public ASN1OctetString getSalt() {
        return this.salt;
    }

    public ASN1Integer getIterationCount() {
        return this.iterationCount;
    }

    /**
     * Null when no PRF was given or parsed.
     */
    public PrfIdentifier getPrf() {
        return this.prf;
    }

}
