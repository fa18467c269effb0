/*
 * ASN.1 algorithm identifier: an OID plus optional parameters. getInstance accepts an existing
 * instance or anything ASN1Sequence.getInstance can read, and toASN1Primitive writes it back as a
 * DER sequence of one or two elements.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class AlgorithmId extends ASN1Object {
    private ObjectIdentifier algorithm;
    private ParameterValue parameters;

    /**
     * Element 0 must be the OID; parameters are read only when the sequence has exactly two
     * elements, so a one-element sequence leaves them null and any elements past the second are
     * ignored.
     */
    private AlgorithmId(ASN1Sequence seq) {
        this.algorithm = ObjectIdentifier.getInstance(seq.getObjectAt(0));

        if (seq.size() == 2) {
            this.parameters = ParameterValue.getInstance(seq.getObjectAt(1));
        }
    }

    /**
     * Parameters stay null here, so the encoding holds only the OID.
     */
    public AlgorithmId(ObjectIdentifier algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Returns the same object when already parsed, null for null, and otherwise parses;
     * unparseable input fails inside ASN1Sequence.getInstance.
     */
    public static AlgorithmId getInstance(
            Object o) {
        if (o instanceof AlgorithmId) {
            return (AlgorithmId) o;
        } else if (o != null) {
            return new AlgorithmId(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * Encodes as a sequence of the algorithm followed by the optional parameters.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(algorithm);

        if (parameters != null) {
            v.add(parameters);
        }

        return new DERSequence(v);
    }

    public ParameterValue getParameters() {
        return parameters;
    }

    /**
     * Returns the same field as getParameters.
     */
    public ParameterValue getParametersAsObject() {
        return parameters;
    }

    public ObjectIdentifier getAlgorithm() {
        return algorithm;
    }
}
