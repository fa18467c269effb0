package com.app.sdk;

public class TaggedChoice extends ASN1Object implements ChoiceMarker
{
    private int choiceTag;
    private Encodable value;

    /**
     * The default choice is tag 0 with a null value.
     */
    public TaggedChoice()
    {
        this.choiceTag = 0;
        this.value = DERNull.INSTANCE;
    }

    public TaggedChoice(int choiceTag, Encodable value)
    {
        this.choiceTag = choiceTag;
        this.value = value;
    }

    private TaggedChoice(TaggedValue tcControlInfo)
    {
        choiceTag = tcControlInfo.getTagNo();

        // tags 0 and 2 carry no value, tag 1 carries tagged content
        switch (tcControlInfo.getTagNo())
        {
            case 0:
                value = DERNull.INSTANCE;
                break;
            case 1:
                value = TaggedContent.getInstance(tcControlInfo, false);
                break;
            case 2:
                value = DERNull.INSTANCE;
                break;
            default:
                // Only tags 0 to 2 are accepted; any other tag aborts parsing.
                throw new IllegalArgumentException("Unknown tag encountered: " + tcControlInfo.getTagNo());
        }
    }

    public TaggedChoice(TaggedContent content)
    {
        choiceTag = 1;
        value = content;
    }

    public static TaggedChoice getInstance(Object obj)
    {
        // A null input yields null rather than an exception.
        if (obj == null || obj instanceof TaggedChoice)
        {
            return (TaggedChoice) obj;
        }

        if (obj instanceof TaggedValue)
        {
            return new TaggedChoice((TaggedValue) obj);
        }

        // Any other type is rejected, including a TaggedChoice already wrapped in some other
        // encodable.
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    public static TaggedChoice getInstance(TaggedValue obj, boolean explicit)
    {
        // The explicit flag is not consulted; the tagged object's inner object is resolved as-is.
        return getInstance(obj.getObject());
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The stored tag and value are re-wrapped on every call.
        return new TaggedObject(false, choiceTag, value);
    }

    public int getChoiceTag()
    {
        return choiceTag;
    }

    public Encodable getValue()
    {
        return value;
    }
}
