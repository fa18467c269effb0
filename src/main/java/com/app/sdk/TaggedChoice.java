package com.app.sdk;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;

/**
 * Choice of three alternatives keyed by tag number: 0 for an object identifier, 1 for an octet
 * string, 2 for a boolean. The other form of this choice (control info) keeps its tag as given:
 * tags 0 and 2 carry no value, tag 1 carries tagged content.
 */
public class TaggedChoice
        extends EncodableObject
        implements Choice {
    public final static int TAG_TYPE_A = 0;
    public final static int TAG_TYPE_B = 1;
    public final static int TAG_TYPE_C = 2;

    /** The tag given by the control-info constructors; -1 when the value's type decides it. */
    private int choiceTag = -1;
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

    public TaggedChoice(TaggedContent content)
    {
        choiceTag = 1;
        value = content;
    }

    /**
     * The control-info form read from a tagged object.
     */
    public static TaggedChoice fromControlInfo(TaggedValue tcControlInfo)
    {
        int choiceTag = tcControlInfo.getTagNo();
        Encodable value;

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
        return new TaggedChoice(choiceTag, value);
    }

    public TaggedChoice(ObjectIdentifier objectIdentifier) {
        value = objectIdentifier;
    }

    /**
     * Constructor from an octet string.
     */
    public TaggedChoice(OctetString octetString) {
        value = octetString;
    }

    /**
     * Constructor from a tagged object.
     *
     * @param tagged the tagged choice
     */
    private TaggedChoice(TaggedValue tagged) {
        if (tagged.getTagNumber() == TAG_TYPE_A) {
            value = ObjectIdentifier.getInstance(tagged.getObject());
        } else if (tagged.getTagNumber() == TAG_TYPE_B) {
            value = OctetString.getInstance(tagged, false);
        } else if (tagged.getTagNumber() == TAG_TYPE_C) {
            value = BooleanValue.getInstance(tagged, false);
        } else {
            // Tags other than 0, 1 and 2 are rejected.
            throw new IllegalArgumentException("unknown tag number: " + tagged.getTagNumber());
        }
    }

    /**
     * Constructor from boolean.
     *
     * @param b the boolean
     */
    public TaggedChoice(boolean b) {
        value = BooleanValue.valueOf(b);
    }

    public static TaggedChoice getInstance(
            Object obj) {
        // Null is returned as null, and an existing instance is returned unchanged.
        if (obj instanceof TaggedChoice || obj == null) {
            return (TaggedChoice) obj;
        }

        if (obj instanceof TaggedValue) {
            return new TaggedChoice((TaggedValue) obj);
        }

        throw new IllegalArgumentException("unknown object: " + obj);
    }

    public static TaggedChoice getInstance(TaggedValue obj, boolean explicit)
    {
        // The explicit flag is not consulted; the tagged object's inner object is resolved as-is.
        return getInstance(obj.getObject());
    }

    public ASN1Primitive toASN1Primitive()
    {
        // The stored tag and value are re-wrapped on every call.
        return new TaggedObject(false, getChoiceTag(), value);
    }

    @Override
    public PrimitiveValue toPrimitive() {
        if (value instanceof ObjectIdentifier) {
            // Only tag 0 passes true, matching the decoder. That reads tag 0 through getObject and
            // tags 1 and 2 with false.
            return new TaggedPrimitive(true, 0, value);
        } else if (value instanceof OctetString) {
            return new TaggedPrimitive(false, 1, value);
        } else {
            // A boolean, or a control-info value, which keeps its stored tag.
            return new TaggedPrimitive(false, getChoiceTag(), value);
        }
    }

    public int getChoiceTag() {
        if (choiceTag >= 0) {
            return choiceTag;
        }
        if (value instanceof ObjectIdentifier) {
            return TAG_TYPE_A;
        } else if (value instanceof OctetString) {
            return TAG_TYPE_B;
        } else {
            return TAG_TYPE_C;
        }
    }

    public Encodable getValue() {
        return value;
    }
}
