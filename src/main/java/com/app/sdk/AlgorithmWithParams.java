/*
 * Pairs an AlgorithmInfo with a ParamsValue as a two-element ASN.1 SEQUENCE. The getInstance
 * methods turn tagged or untagged encodings into instances. toASN1Primitive writes the elements
 * back in the same order the private constructor reads them.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class AlgorithmWithParams extends ASN1Object {
    private AlgorithmInfo algorithm;
    private ParamsValue params;

    /**
     * Expects at least two elements. Element 1 may be a ParamsValue or its parsed encoding.
     */
    private AlgorithmWithParams(ASN1Sequence aSN1Sequence) {
        this.algorithm = AlgorithmInfo.getInstance(aSN1Sequence.getObjectAt(0));
        this.params = ParamsValue.getInstance(aSN1Sequence.getObjectAt(1));
    }

    public AlgorithmWithParams(AlgorithmInfo algorithmInfo, ParamsValue paramsValue) {
        this.algorithm = algorithmInfo;
        this.params = paramsValue;
    }

    /**
     * The boolean is passed to ASN1Sequence.getInstance as the explicit-tagging flag before the
     * sequence is parsed.
     */
    public static AlgorithmWithParams getInstance(TaggedValue taggedValue, boolean z) {
        return getInstance(ASN1Sequence.getInstance(taggedValue, z));
    }

    /**
     * Returns an existing instance unchanged and maps null to null. Anything else must be
     * acceptable to ASN1Sequence.getInstance.
     */
    public static AlgorithmWithParams getInstance(Object obj) {
        if (obj instanceof AlgorithmWithParams) {
            return (AlgorithmWithParams) obj;
        }
        if (obj != null) {
            return new AlgorithmWithParams(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Algorithm goes first and params second, so an encoded value parses back through the
        // private constructor with the fields unchanged.
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(this.algorithm);
        aSN1EncodableVector.add(this.params);
        return new DERSequence(aSN1EncodableVector);
    }

    public ParamsValue getParams() {
        return this.params;
    }

    public AlgorithmInfo getAlgorithm() {
        return this.algorithm;
    }
}
