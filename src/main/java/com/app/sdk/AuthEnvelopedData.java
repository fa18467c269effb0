/*
 * Models the CMS AuthEnvelopedData structure as an ASN.1 object that can be built from its parts
 * or parsed from a sequence, and then re-encoded. Both ways of building it enforce the same rules:
 * there must be at least one recipient entry, and authAttrs must be non-empty whenever the content
 * type is anything other than ContentTypeIds.DATA. Parsing walks the sequence with a single moving
 * index and checks whether each optional element is a TaggedValue before deciding which field it
 * fills. toASN1Primitive writes the fields back in the same order, using implicit tags 0, 1 and 2
 * for the optional ones.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.OriginatorInfo;

public class AuthEnvelopedData
    extends ASN1Object
{
    private ASN1Integer      version;
    private OriginatorInfo         originatorInfo;
    private Archiver         recipientInfos;
    private CertificateInfo encryptedContentInfo;
    private Archiver         authAttrs;
    private ASN1OctetString       mac;
    private Archiver         unauthAttrs;

    public AuthEnvelopedData(
        OriginatorInfo originatorInfo,
        Archiver recipientInfos,
        CertificateInfo encryptedContentInfo,
        Archiver authAttrs,
        ASN1OctetString mac,
        Archiver unauthAttrs)
    {
        // The version is fixed at 0, the only version the parsing constructor accepts.
        this.version = new ASN1Integer(0L);
        this.originatorInfo = originatorInfo;
        this.recipientInfos = recipientInfos;

        if (this.recipientInfos.size() == 0)
        {
            throw new IllegalArgumentException("AuthEnvelopedData requires at least 1 RecipientInfo");
        }
        this.encryptedContentInfo = encryptedContentInfo;
        this.authAttrs = authAttrs;

        // DATA is the one content type for which authAttrs may be absent or empty; any other type
        // without them throws.
        if (!this.encryptedContentInfo.getContentType().equals(ContentTypeIds.DATA))
        {
            if (this.authAttrs == null || this.authAttrs.size() == 0)
            {
                throw new IllegalArgumentException("authAttrs must be present with non-data content");
            }
        }
        this.mac = mac;
        this.unauthAttrs = unauthAttrs;
    }

    private AuthEnvelopedData(
        ASN1Sequence seq)
    {
        // index moves past each element as it is consumed, so an optional element shifts the
        // positions of those after it. For a four-element sequence of version, recipients, content
        // and mac, index ends at 4 and no unauthAttrs is read.
        int index = 0;

        version = (ASN1Integer)seq.getObjectAt(index++).toASN1Primitive();
        if (version.getValue().intValue() != 0)
        {
            throw new IllegalArgumentException("AuthEnvelopedData version number must be 0");
        }

        ASN1Primitive tmp = seq.getObjectAt(index++).toASN1Primitive();
        // Only a tagged element at this position is taken as originatorInfo; otherwise tmp already
        // holds the recipient set and is used below without advancing index.
        if (tmp instanceof TaggedValue)
        {
            originatorInfo = OriginatorInfo.getInstance((TaggedValue)tmp, false);
            tmp = seq.getObjectAt(index++).toASN1Primitive();
        }

        recipientInfos = Archiver.getInstance(tmp);

        if (recipientInfos.size() == 0)
        {
            throw new IllegalArgumentException("AuthEnvelopedData requires at least 1 RecipientInfo");
        }

        encryptedContentInfo = CertificateInfo.getInstance(seq.getObjectAt(index++).toASN1Primitive());

        tmp = seq.getObjectAt(index++).toASN1Primitive();

        // A tagged element after the content is read as implicitly tagged authAttrs, and the next
        // element is then fetched for the mac.
        if (tmp instanceof TaggedValue)
        {
            authAttrs = Archiver.getInstance((TaggedValue)tmp, false);
            tmp = seq.getObjectAt(index++).toASN1Primitive();
        }
        else
        {
            if (!encryptedContentInfo.getContentType().equals(ContentTypeIds.DATA)
                && (authAttrs == null || authAttrs.size() == 0))
            {
                throw new IllegalArgumentException("authAttrs must be present with non-data content");
            }
        }

        mac = ASN1OctetString.getInstance(tmp);

        // Any element left after the mac is cast to TaggedValue and read as unauthAttrs.
        if (seq.size() > index)
        {
            unauthAttrs = Archiver.getInstance(
                (TaggedValue)seq.getObjectAt(index++).toASN1Primitive(), false);
        }
    }

    public static AuthEnvelopedData getInstance(
        TaggedValue          obj,
        boolean             explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static AuthEnvelopedData getInstance(
        Object  obj)
    {
        // Null and existing instances pass through unchanged, only an ASN1Sequence is parsed, and
        // anything else throws.
        if (obj != null && !(obj instanceof AuthEnvelopedData))
        {
            if (!(obj instanceof ASN1Sequence))
            {
                throw new IllegalArgumentException("Invalid AuthEnvelopedData: " + obj.getClass().getName());
            }
            return new AuthEnvelopedData((ASN1Sequence)obj);
        }

        return (AuthEnvelopedData)obj;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(version);
        if (originatorInfo != null)
        {
            // Optional fields are tagged implicitly (false), so a decoder needs the tag numbers 0,
            // 1 and 2 to tell them apart.
            v.add(new DERTaggedValue(false, 0, originatorInfo));
        }
        v.add(recipientInfos);
        v.add(encryptedContentInfo);
        if (authAttrs != null)
        {
            v.add(new DERTaggedValue(false, 1, authAttrs));
        }

        v.add(mac);

        if (unauthAttrs != null)
        {
            v.add(new DERTaggedValue(false, 2, unauthAttrs));
        }

        return new BERSequence(v);
    }

    public Archiver getAuthAttrs()
    {
        return authAttrs;
    }

    public CertificateInfo getEncryptedContentInfo()
    {
        return encryptedContentInfo;
    }

    public ASN1OctetString getMac()
    {
        return mac;
    }

    public OriginatorInfo getOriginatorInfo()
    {
        return originatorInfo;
    }

    public Archiver getUnauthAttrs()
    {
        return unauthAttrs;
    }

    public Archiver getRecipientInfos()
    {
        return recipientInfos;
    }

    public ASN1Integer getVersion()
    {
        return version;
    }
}
