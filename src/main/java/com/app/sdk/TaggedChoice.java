package com.app.sdk;

/**
 * Choice of three alternatives keyed by tag number: 0 for an object identifier, 1 for an octet
 * string, 2 for a boolean.
 */
public class TaggedChoice
        extends EncodableObject
        implements Choice {
    public final static int TAG_TYPE_A = 0;
    public final static int TAG_TYPE_B = 1;
    public final static int TAG_TYPE_C = 2;

    private Encodable value;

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

    @Override
    public PrimitiveValue toPrimitive() {
        if (value instanceof ObjectIdentifier) {
            // Only tag 0 passes true, matching the decoder. That reads tag 0 through getObject and
            // tags 1 and 2 with false.
            return new TaggedPrimitive(true, 0, value);
        } else if (value instanceof OctetString) {
            return new TaggedPrimitive(false, 1, value);
        } else {
            // The public constructors only store a boolean here.
            return new TaggedPrimitive(false, 2, value);
        }
    }

    public int getChoiceTag() {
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
