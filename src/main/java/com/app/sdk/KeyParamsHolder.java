/*
 * ASN.1 object holding an algorithm OID and its parameters, with the encoding and both accessors
 * passed through to the wrapped AlgorithmIdentifier.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Wraps an AlgorithmIdentifier.
 */
public class KeyParamsHolder
    extends ASN1Object
{
    private AlgorithmIdentifier delegate;

    private KeyParamsHolder(ASN1Sequence seq)
    {
        this.delegate = AlgorithmIdentifier.getInstance(seq);
    }

    public KeyParamsHolder(ASN1ObjectIdentifier paramsKey, ASN1Encodable paramsObject)
    {
        this.delegate = new AlgorithmIdentifier(paramsKey, paramsObject);
    }

    /**
     * Returns the same instance if it is already a holder, null for null, and otherwise parses the
     * object as an ASN.1 sequence, which throws if it is not one.
     */
    public static KeyParamsHolder fromObject(Object obj)
    {
        if (obj instanceof KeyParamsHolder)
        {
            return (KeyParamsHolder)obj;
        }
        else if (obj != null)
        {
            return new KeyParamsHolder(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Encodes exactly as the wrapped AlgorithmIdentifier.
        return delegate.toASN1Primitive();
    }

    public ASN1ObjectIdentifier getParamsKey()
    {
        return delegate.getAlgorithm();
    }

    public ASN1Encodable getParamsValue()
    {
        return delegate.getParameters();
    }
}
