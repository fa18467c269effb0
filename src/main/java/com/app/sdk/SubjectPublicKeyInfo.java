/*
 * Represents a two-field ASN.1 sequence: an algorithm identifier followed by a bit string. Objects
 * come from a parsed sequence, from the getInstance factories, or from an identifier and content.
 * toASN1Primitive writes the two fields back in the same order in which the parsing constructor
 * reads them.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.util.Enumeration;

public class SubjectPublicKeyInfo
    extends Asn1Object
{
    private AlgorithmIdentifier issuer;
    private DerBitString      value;

    public SubjectPublicKeyInfo(
       ASN1Sequence  seq)
    {
        // Any sequence with other than exactly two elements is rejected. The first element is read
        // as the identifier and the second as the bit string.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        issuer = AlgorithmIdentifier.getInstance(e.nextElement());
        value = DerBitString.getInstance(e.nextElement());
    }

    public SubjectPublicKeyInfo(
        AlgorithmIdentifier      issuer,
        Encodable    value) throws IOException
    {
        // The encodable value is wrapped in a DerBitString, and this constructor declares
        // IOException for that wrapping.
        this.value = new DerBitString(value);
        this.issuer = issuer;
    }

    public SubjectPublicKeyInfo(
        AlgorithmIdentifier             issuer,
        byte[]               value) 
    {
        this.value = new DerBitString(value);
        this.issuer = issuer;
    }

    public static SubjectPublicKeyInfo getInstanceTagged(
        TaggedValue taggedObject,
        boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstanceTagged(taggedObject, explicit));
    }

    public static SubjectPublicKeyInfo getInstance(
        Object  obj)
    {
        // An existing instance is returned as is and null gives null. Any other input goes through
        // ASN1Sequence.getInstance, which throws if it cannot be read as a sequence.
        if (obj instanceof SubjectPublicKeyInfo)
        {
            return (SubjectPublicKeyInfo)obj;
        }
        else if (obj != null)
        {
            return new SubjectPublicKeyInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

     /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     *  SubjectPublicKeyInfo ::= SEQUENCE {
     *       issuer       AlgorithmIdentifier
     *       value        BIT STRING
     *  }
     * </pre>
     */
    @Override
    public Asn1Primitive toASN1Primitive()
    {
        EncodableVector    v = new EncodableVector();

        // The order must match the parsing constructor, identifier first and bit string second, or
        // a round trip would fail.
        v.add(issuer);
        v.add(value);

        return new DerSequence(v);
    }

    public AlgorithmIdentifier getIssuer()
    {
        return issuer;
    }

    public AlgorithmIdentifier getIssuerCopy()
    {
        // Returns the same stored reference as getIssuer.
        return issuer;
    }

    public Asn1Primitive getParsedValue()
        throws IOException
    {
        // Parses the bit string's octets as one ASN.1 object, which throws IOException if they are
        // not valid encoding. getParsedBody does the same.
        return Asn1Primitive.fromByteArray(value.getOctets());
    }

    public DerBitString getValue()
    {
        return value;
    }

    public Asn1Primitive getParsedBody()
        throws IOException
    {
        return Asn1Primitive.fromByteArray(value.getOctets());
    }
}
