package com.app.sdk;

import org.bouncycastle.util.Strings;

/**
 * CHOICE value: tag 0 holds a full name, tag 1 a name relative to the CRL issuer; the tag number
 * is kept as type.
 */
public class DistributionPointName
    extends Asn1Object
    implements Asn1Choice
{
    /**
     * Create a Distribution Point with a full name
     */
    public static final int FULL_NAME               = 0;
    /**
     * Create a Distribution Point with a name relative to the
     * CRL Issuer's name.
     */
    public static final int NAME_RELATIVE_TO_CRL_ISSUER     = 1;


    public int type;
    public Encodable       name;

    /**
     * Each field takes two lines: the name indented four spaces, the value eight.
     */
    private void appendField(StringBuffer buf, String sep, String fieldName, String fieldValue)
    {
        String space = "    ";
        buf.append(space).append(fieldName).append(":").append(sep);
        buf.append(space).append(space).append(fieldValue).append(sep);
    }

    /**
     * type and name are stored unchecked, so a mismatched pair is accepted and later encoded as
     * given.
     */
    public DistributionPointName(
        int type,
        Encodable        name)
    {
        this.type = type;
        this.name = name;
    }

    public DistributionPointName(
        GeneralNames name)
    {
        this(FULL_NAME, name);
    }

    /**
     * Return an appropriate DistributionPointName for the passed in object.
     * 
     * @param obj either a DistributionPointName or a TaggedValue
     * @return a DistributionPointName instance, null if obj is null.
     * @throws IllegalArgumentException if object cannot be converted
     */
    public static DistributionPointName getInstance(Object obj)
    {
        // Null passes straight through as null.
        if (obj == null || obj instanceof DistributionPointName)
        {
            return (DistributionPointName)obj;
        }

        if (obj instanceof TaggedValue)
        {
            return new DistributionPointName((TaggedValue)obj);
        }

        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    public static DistributionPointName getInstance(
        TaggedValue obj,
        boolean      explicit)
    {
        return getInstance(TaggedValue.getInstanceTagged(obj, true));
    }

    public DistributionPointName(
        TaggedValue               tagged)
    {
        // The tag number becomes type directly; any tag other than 0 is read as a relative name,
        // so type can hold values beyond 0 and 1.
        type = tagged.getTagNo();

        if (type == 0) // choice fullName
        {
            // Read with implicit tagging, the tag standing in for the inner type's own.
            name = GeneralNames.getInstanceFromTagged(tagged, false);
        }
        else // choice nameRelativeToCRLIssuer
        {
            name = Archiver.getInstanceTagged(tagged, false);
        }
    }

    @Override
    public Asn1Primitive toASN1Primitive()
    {
        // Encoded implicitly with type as the tag, matching the tagged constructor, so a round
        // trip keeps the tag number.
        return new DerTaggedObject(false, type, name);
    }

    public int getType()
    {
        return type;
    }

    public Encodable getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        String sep = Strings.lineSeparator();
        StringBuffer buf = new StringBuffer();
        buf.append("DistributionPointName: [");
        buf.append(sep);
        // Every type other than FULL_NAME prints as nameRelativeToCRLIssuer; a null name throws
        // here.
        if (type == FULL_NAME)
        {
            appendField(buf, sep, "fullName", name.toString());
        }
        else
        {
            appendField(buf, sep, "nameRelativeToCRLIssuer", name.toString());
        }
        buf.append("]");
        buf.append(sep);
        return buf.toString();
    }
}
