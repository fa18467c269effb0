/*
 * Holds exactly one of two alternatives, an IntegerChoice or a SequenceChoice, as a Bouncy Castle
 * ASN.1 CHOICE whose encoding is the encoding of the alternative it holds. getInstance2 builds a
 * wrapper from an existing wrapper, from an Encodable whose primitive is an INTEGER or a SEQUENCE,
 * or from raw encoded bytes. The getters and hasFirstChoice tell callers which alternative is
 * present.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;

public class ChoiceWrapper
    extends ASN1Object
    implements ASN1Choice
{
    /**
     * Each constructor sets one of these two fields and leaves the other null, so a non-null
     * constructor argument means exactly one of them is filled.
     */
    private final IntegerChoice firstChoice;
    private final SequenceChoice secondChoice;

    public ChoiceWrapper(
        IntegerChoice choice)
    {
        this.firstChoice = choice;
        this.secondChoice = null;
    }

    public ChoiceWrapper(
        SequenceChoice choice)
    {
        this.firstChoice = null;
        this.secondChoice = choice;
    }

    /**
     * Null input gives null rather than an exception. Any other type, or an Encodable whose
     * primitive is neither an INTEGER nor a SEQUENCE, ends in IllegalArgumentException.
     */
    public static ChoiceWrapper getInstance2(
        Object    obj)
    {
        if (obj instanceof ChoiceWrapper)
        {
            return (ChoiceWrapper)obj;
        }
        else if (obj != null)
        {
            if (obj instanceof Encodable)
            {
                ASN1Primitive primitive = ((Encodable)obj).toPrimitive();

                if (primitive instanceof ASN1Integer)
                {
                    return new ChoiceWrapper(IntegerChoice.getInstance(primitive));
                }
                else if (primitive instanceof ASN1Sequence)
                {
                    return new ChoiceWrapper(SequenceChoice.getInstance(primitive));
                }
            }
            else if (obj instanceof byte[])
            {
                try
                {
                    // The bytes are parsed into a primitive and passed back into this method, so
                    // the parsed value goes through the same type checks as any other argument.
                    return ChoiceWrapper.getInstance2(ASN1Primitive.fromByteArray((byte[])obj));
                }
                catch (IOException e)
                {
                    throw new IllegalArgumentException("unknown encoding in getInstance()");
                }
            }

            throw new IllegalArgumentException("unknown object in getInstance(): " + obj.getClass().getName());
        }

        return null;
    }

    @Override
    public ASN1Primitive toPrimitive()
    {
        // No tag or wrapper is added, so the CHOICE encodes as whichever alternative is held.
        if (firstChoice != null)
        {
            return firstChoice.toPrimitive();
        }
        else
        {
            return secondChoice.toPrimitive();
        }
    }

    public IntegerChoice getFirstChoice()
    {
        return this.firstChoice;
    }

    public SequenceChoice getSecondChoice()
    {
        return this.secondChoice;
    }

    public boolean hasFirstChoice()
    {
        return this.firstChoice != null;
    }
}
