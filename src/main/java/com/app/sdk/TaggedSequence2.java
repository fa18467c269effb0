/*
 * Models an ASN.1 sequence of up to three optional explicitly tagged fields: [0] StringValue, [1]
 * INTEGER and [2] TaggedName. getInstance parses a sequence into the fields, and toASN1Primitive
 * writes them back as DER.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

import java.util.Enumeration;

public class TaggedSequence2
 extends ASN1Object
{
    private StringValue taggedValue0;
    private ASN1Integer taggedValue1;
    private TaggedName taggedValue2;

    /**
     * Elements may come in any order. An element that is not a TaggedValue causes a
     * ClassCastException, a tag outside 0–2 causes an IllegalArgumentException, and a repeated tag
     * keeps the later value.
     */
    private TaggedSequence2(ASN1Sequence s)
    {
        Enumeration en = s.getObjects();
        while (en.hasMoreElements())
        {
            TaggedValue obj = (TaggedValue)en.nextElement();
            switch (obj.getTagNo())
            {
                case 0:
                    taggedValue0 = StringValue.getTagged(obj, true);
                    break;
                case 1:
                    taggedValue1 = ASN1Integer.getInstance(obj, true);
                    break;
                case 2:
                    taggedValue2 = TaggedName.getInstanceTagged(obj, true);
                    break;
                default:
                    throw new IllegalArgumentException("unknown tag number: " + obj.getTagNo());
            }
        }
    }

    /**
     * Returns an existing instance unchanged and returns null for null. Anything else must convert
     * to an ASN1Sequence.
     */
    public static TaggedSequence2 getInstance(Object obj)
    {
        if (obj instanceof TaggedSequence2)
        {
            return (TaggedSequence2)obj;
        }
        else if (obj != null)
        {
            return new TaggedSequence2(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Fields are always written in tag order and null ones are left out, so an input of [2],[0] is
     * encoded again as [0],[2].
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        if (taggedValue0 != null)
        {
            v.add(new ExplicitlyTagged(true, 0, taggedValue0));
        }

        if (taggedValue1 != null)
        {
            v.add(new ExplicitlyTagged(true, 1, taggedValue1));
        }

        if (taggedValue2 != null)
        {
            v.add(new ExplicitlyTagged(true, 2, taggedValue2));
        }

        return new DERSequence(v);
    }

    public ASN1Integer getTaggedValue1() {
        return taggedValue1;
    }

    public TaggedName getTaggedValue2() {
        return taggedValue2;
    }

    public StringValue getTaggedValue0() {
        return taggedValue0;
    }
}
