/*
 * Wraps an ASN.1 SEQUENCE of Attribute values as an ASN1Object. It is built from one attribute or
 * from an array in order, or by getInstance from an existing Attributes or anything
 * ASN1Sequence.getInstance accepts. getAttributes turns each element back into an Attribute.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class Attributes
    extends ASN1Object
{
    private ASN1Sequence attributes;

    private Attributes(ASN1Sequence seq)
    {
        attributes = seq;
    }

    public Attributes(Attribute attr)
    {
        this.attributes = new DERSequence(attr);
    }

    public Attributes(Attribute[] attrs)
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        for (int i = 0; i < attrs.length; i++)
        {
            v.add(attrs[i]);
        }

        this.attributes = new DERSequence(v);
    }

    public static Attributes getInstance(Object obj)
    {
        if (obj instanceof Attributes)
        {
            return (Attributes) obj;
        }
        else if (obj != null)
        {
            return new Attributes(ASN1Sequence.getInstance(obj));
        }

        // Null input gives null rather than an exception.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return attributes;
    }

    /**
     * Returns the same sequence as toASN1Primitive.
     */
    public ASN1Primitive toPrimitive()
    {
        return attributes;
    }

    public Attribute[] getAttributes()
    {
        // Each element is converted with Attribute.getInstance, so a parsed sequence yields typed
        // values in encoding order.
        Attribute[] rv = new Attribute[attributes.size()];

        for (int i = 0; i != rv.length; i++)
        {
            rv[i] = Attribute.getInstance(attributes.getObjectAt(i));
        }

        return rv;
    }
}
