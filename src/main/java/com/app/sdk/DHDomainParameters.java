/*
 * Holds Diffie-Hellman domain parameters p, g and q, with an optional j and optional validation
 * parameters, and converts them to and from an ASN.1 sequence. The parsing constructor reads the
 * three required integers in order, then uses nextOptionalElement to pull up to two more elements,
 * deciding by type whether the first extra element is j. The public constructors reject a null p,
 * g or q but accept a null j or validationParms. toASN1Primitive leaves those null fields out, so
 * the encoding keeps the order the parser expects.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x9.ValidationParams;

import java.math.BigInteger;
import java.util.Enumeration;

public class DHDomainParameters
    extends ASN1Object

{
    private ASN1Integer p, g, q, j;
    private ValidationParams validationParms;

    public static DHDomainParameters getInstance(Object o)
    {
        if (o == null || o instanceof DHDomainParameters)
        {
            return (DHDomainParameters) o;
        }

        if (o instanceof ASN1Sequence)
        {
            return new DHDomainParameters((ASN1Sequence) o);
        }

        throw new IllegalArgumentException("Invalid DHDomainParameters: " + o.getClass().getName());
    }

    public static DHDomainParameters getInstance(TaggedValue obj, boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    private DHDomainParameters(ASN1Sequence seq)
    {
        // The sequence holds three to five elements: the required p, g and q, plus optional j and
        // validationParms. A size of 2 or 6 throws here.
        if (seq.size() < 3 || seq.size() > 5)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        p = ASN1Integer.getInstance(e.nextElement());
        g = ASN1Integer.getInstance(e.nextElement());
        q = ASN1Integer.getInstance(e.nextElement());

        Encodable next = nextOptionalElement(e);

        // Only an ASN1Integer is taken as j. For a four-element sequence whose last item is a
        // sequence, j stays null and that item becomes validationParms.
        if (next != null && next instanceof ASN1Integer)
        {
            j = ASN1Integer.getInstance(next);
            next = nextOptionalElement(e);
        }

        // next is either the element after j, or the first optional element when that element was
        // not an integer.
        if (next != null)
        {
            validationParms = ValidationParams.getInstance(next.toASN1Primitive());
        }
    }

    private static Encodable nextOptionalElement(Enumeration e)
    {
        // Returns null once the enumeration is exhausted, which the constructor uses to tell that
        // an optional field is absent.
        return e.hasMoreElements() ? (Encodable)e.nextElement() : null;
    }

    public DHDomainParameters(
        ASN1Integer p,
        ASN1Integer g,
        ASN1Integer q,
        ASN1Integer j,
        ValidationParams validationParms)
    {
        if (p == null)
        {
            throw new IllegalArgumentException("'p' cannot be null");
        }
        if (g == null)
        {
            throw new IllegalArgumentException("'g' cannot be null");
        }
        if (q == null)
        {
            throw new IllegalArgumentException("'q' cannot be null");
        }

        this.p = p;
        this.g = g;
        this.q = q;
        this.j = j;
        this.validationParms = validationParms;
    }

    public DHDomainParameters(
        BigInteger  p,
        BigInteger  g,
        BigInteger  q,
        BigInteger  j,
        ValidationParams validationParams)
    {
        if (p == null)
        {
            throw new IllegalArgumentException("'p' cannot be null");
        }
        if (g == null)
        {
            throw new IllegalArgumentException("'g' cannot be null");
        }
        if (q == null)
        {
            throw new IllegalArgumentException("'q' cannot be null");
        }

        this.p = new ASN1Integer(p);
        this.g = new ASN1Integer(g);
        this.q = new ASN1Integer(q);
        // j may be null and is only wrapped when given, so toASN1Primitive can omit it.
        this.j = (j != null) ? new ASN1Integer(j) : null;
        this.validationParms = validationParams;
    }

    public ASN1Integer getP()
    {
        return p;
    }

    public ASN1Integer getG()
    {
        return g;
    }

    public ASN1Integer getQ()
    {
        return q;
    }

    public ASN1Integer getJ()
    {
        return j;
    }

    public ValidationParams getValidationParms()
    {
        return validationParms;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(p);
        v.add(g);
        v.add(q);

        if (this.j != null)
        {
            v.add(this.j);
        }
        if (this.validationParms != null)
        {
            v.add(validationParms);
        }

        return new DERSequence(v);
    }
}
