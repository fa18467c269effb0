/*
 * Builds CMS key-transport recipient generators from a wrapped certificate's extension sequence,
 * then turns one into a recipient operator on request. addRecipientInfos reads each element of the
 * extensions, derives a recipient identifier from issuer plus serial number or from a subject key
 * identifier, and adds one builder per element to the caller's list. generateRecipientInfo casts
 * its selector to KeyTransRecipient, resolves an originator from the certificate's issuer source,
 * and passes content key, algorithm, public-key info, start time and parameter octets to that
 * recipient. Only an originator given by key resolves; the other forms end in a CMSException.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.KeyTransRecipient;
import org.bouncycastle.cms.RecipientInfoGenerator;
import org.bouncycastle.cms.RecipientOperator;

import java.io.IOException;
import java.util.List;

import org.bouncycastle.cms.CMSException;

public class KeyTransRecipientBuilder extends RecipientInfoGenerator
{
    /**
     * Kept so generateRecipientInfo can read the issuer source and start time from the same
     * certificate later.
     */
    private TbsCertificateWrapper envelopedData;
    /**
     * Parameter octets of the extension element this builder was made from, handed on as raw bytes
     * when the operator is created.
     */
    private ASN1OctetString keyWrapAlgorithm;

    public KeyTransRecipientBuilder(TbsCertificateWrapper cert,
                                    RecipientIdentifier2 recipId, ASN1OctetString params,
                                    AlgorithmIdentifier keyEncAlgorithm, EncryptionParameters contentKey,
                                    ResultProvider resultProvider)
    {
        // The superclass receives the certificate's signature as its first argument, not a value
        // derived from the recipient.
        super(cert.getSignature(), keyEncAlgorithm, contentKey, resultProvider);

        this.envelopedData = cert;
        this.recipientId = recipId;
        this.keyWrapAlgorithm = params;
    }

    // Originators given by issuer/serial number or key identifier are rejected.
    private SubjectPublicKeyInfo unsupportedOriginator(IssuerAndSerialNumber x)
            throws CMSException
    {
        // Throws on every call, so callers reaching this never get a return value.
        throw new CMSException("No support for 'originator' as IssuerAndSerialNumber or SubjectKeyIdentifier");
    }

    private SubjectPublicKeyInfo createSubjectKeyId(AlgorithmIdentifier keyEncAlgorithm, OriginatorKeyId originatorKeyId)
    {
        // The key-encryption algorithm from the caller is paired with the originator key's bytes,
        // rather than an algorithm carried by the key itself.
        return new SubjectPublicKeyInfo(keyEncAlgorithm, originatorKeyId.getKey().getOctets());
    }

    public static void addRecipientInfos(List recipCerts, TbsCertificateWrapper cert,
                                         AlgorithmIdentifier keyEncryptionOID, EncryptionParameters contentKey,
                                         ResultProvider resultProvider)
    {
        ASN1Sequence  accExt = cert.getExtensions();

        // An empty sequence adds nothing; each element adds exactly one builder, so repeated
        // elements yield repeated builders.
        for (int i = 0; i != accExt.size(); i++)
        {
            AlgorithmWithParams keyObj = AlgorithmWithParams.getInstance(accExt.getObjectAt(i));
            KeyTransRecipientInfo algorithmNo = keyObj.getAlgorithm();

            RecipientIdHolder recipientId = null;
            IssuerSerialHolder issuerAndSerialNumber = algorithmNo.getIssuerAndSerialNumber();
            // Issuer and serial number win when present; the subject key identifier is read only
            // otherwise.
            if (issuerAndSerialNumber != null)
            {
                recipientId = new RecipientIdHolder(issuerAndSerialNumber.getName(), issuerAndSerialNumber.getSerialNumber().getValue());
            }
            else
            {
                KeyIdentifierHolder subjectKeyIdentifier = algorithmNo.getRecipientKeyIdentifier();

                recipientId = new RecipientIdHolder(subjectKeyIdentifier.getSubjectKeyIdentifier().getOctets());
            }

            // All builders from one call share the certificate, algorithm, content key and
            // provider; only identifier and parameters differ.
            recipCerts.add(new KeyTransRecipientBuilder(cert, recipientId, keyObj.getParams(),
                    keyEncryptionOID, contentKey, resultProvider));
        }
    }

    private SubjectPublicKeyInfo resolveRecipientId(AlgorithmIdentifier keyEncryptionOID, RecipientInfoSource info)
            throws CMSException, IOException {
        OriginatorKeyId originatorKeyId = info.getOriginatorKey();
        // Checked in order: originator key, then issuer and serial number, then originator key
        // info.
        if (originatorKeyId != null)
        {
            return createSubjectKeyId(keyEncryptionOID, originatorKeyId);
        }
        else
        {
            IssuerAndSerialNumber origId = null;

            IssuerSerialHolder ias =  info.getIssuerAndSerialNumber();
            if (ias != null)
            {
                origId = new IssuerAndSerialNumber(ias.getName(), ias.getSerialNumber().getValue());
            }
            else
            {
                OriginatorKeyInfo originatorId =  info.getOriginatorKeyInfo();
                origId = new IssuerAndSerialNumber(originatorId.getKeyIdentifier());
            }

            // Both non-key branches build an identifier only to reach this call, which throws.
            return unsupportedOriginator(origId);
        }
    }

    @Override
    public RecipientOperator generateRecipientInfo(RecipientInfoSelector recipientInfoSelector)
            throws CMSException, IOException
    {
        // A selector that is not a KeyTransRecipient fails here with a ClassCastException.
        KeyTransRecipient keyTransRecipient = (KeyTransRecipient)recipientInfoSelector;

        AlgorithmIdentifier keyEncryptionCode = keyTransRecipient.getAlgorithmIdentifier();

        // The originator is resolved from the stored certificate's issuer source, not from the
        // selector.
        SubjectPublicKeyInfo recipientId = resolveRecipientId(keyEncryptionCode, envelopedData.getIssuer());

        return keyTransRecipient.createRecipientOperator(contentKey, encryptionAlgorithm, recipientId, this.envelopedData.getStartTime(), keyWrapAlgorithm.getOctets());
    }
}
