/*
 * Represents a choice between a version 3 X.509 certificate and a tagged alternative that holds
 * any ASN.1 object; each constructor sets only one of certificate or content. getInstance first
 * decodes raw bytes when it is given them. An untagged sequence then becomes the certificate,
 * while a TaggedValue keeps its tag number and inner object. Encoding reverses this: content, when
 * present, is wrapped in an explicit tag, and otherwise the certificate is emitted as is.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Certificate;

import java.io.IOException;

public class ContentCertificate
    extends ASN1Object
    implements ASN1Choice
{
    private Certificate certificate;

    private int tagNo;
    private ASN1Object   content;

    public static ContentCertificate getInstance(Object o)
    {
        if (o == null || o instanceof ContentCertificate)
        {
            return (ContentCertificate)o;
        }
        if (o instanceof byte[])
        {
            try
            {
                o = ASN1Primitive.fromByteArray((byte[])o);
            }
            catch (IOException e)
            {
                throw new IllegalArgumentException("Invalid encoding in CMPCertificate");
            }
        }
        // An untagged sequence is taken as a certificate, so it must pass the version 3 check in
        // the certificate constructor.
        if (o instanceof ASN1Sequence)
        {
            return new ContentCertificate(Certificate.getInstance(o));
        }
        if (o instanceof TaggedValue)
        {
            TaggedValue t = (TaggedValue)o;
            return new ContentCertificate(t.getTagNo(), t.getObject());
        }
        else
        {
            throw new IllegalArgumentException("Invalid object: " + o.getClass().getName());
        }
    }

    public ContentCertificate(int tagNo, ASN1Object content)
    {
        this.tagNo = tagNo;
        this.content = content;
    }

    public ContentCertificate(OtherCertificate content)
    {
        this(1, content);
    }

    public ContentCertificate(Certificate certificate)
    {
        // Only version 3 certificates are accepted; any other version throws before the field is
        // set.
        if (certificate.getVersionNumber() != 3)
        {
            throw new IllegalArgumentException("only version 3 certificates allowed");
        }

        this.certificate = certificate;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        if (content != null)
        {
            // The tag is explicit (true), so the content keeps its own encoding inside tag tagNo.
            return new DERTaggedValue(true, tagNo, content);
        }

        return certificate.toASN1Primitive();
    }

    public ASN1Object getContent()
    {
        return content;
    }

    public OtherCertificate getContentAsCertificate()
    {
        return OtherCertificate.getInstance(content);
    }

    public int getTagNo()
    {
        return tagNo;
    }

    public Certificate getCertificate()
    {
        return certificate;
    }

    public boolean hasCertificate()
    {
        return certificate != null;
    }
}
