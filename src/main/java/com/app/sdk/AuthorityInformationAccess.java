/*
 * Holds a list of AccessEntry items and converts it to and from an ASN.1 sequence. Parsing turns
 * each sequence element into an entry through AccessEntry.getInstance. The single-entry and
 * OID-plus-location constructors both funnel into the array constructor. fromExtensions pulls the
 * parsed value stored under the authorityInfoAccess id and hands it to getInstance, which also
 * returns an existing instance unchanged and null for null.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Extensions;

public class AuthorityInformationAccess extends ASN1Object {
    private AccessEntry[]   accessDescriptions;

    private AuthorityInformationAccess(
        ASN1Sequence seq)
    {
        // A parsed sequence must hold at least one entry; the array constructors do not check
        // this.
        if (seq.size() < 1)
        {
            throw new IllegalArgumentException("sequence may not be empty");
        }

        accessDescriptions = new AccessEntry[seq.size()];

        for (int i = 0; i != seq.size(); i++)
        {
            accessDescriptions[i] = AccessEntry.getInstance(seq.getObjectAt(i));
        }
    }

    public AuthorityInformationAccess(
        AccessEntry           accessDescription)
    {
        this(new AccessEntry[] { accessDescription });
    }

    public AuthorityInformationAccess(
        ObjectIdentifier      oid,
        LocationName          location)
    {
        this(new AccessEntry(oid, location));
    }

    public AuthorityInformationAccess(
        AccessEntry[]          descriptions)
    {
        accessDescriptions  = new AccessEntry[descriptions.length];

        // The caller's array is copied, so later changes to it do not affect this object; the
        // entries themselves are shared.
        System.arraycopy(descriptions, 0, accessDescriptions, 0, descriptions.length);
    }

    public static AuthorityInformationAccess fromExtensions(Extensions extensions)
    {
        return getInstance(extensions.getParsedValue(ExtensionIds.authorityInfoAccess));
    }

    public static AuthorityInformationAccess getInstance(
        Object  obj)
    {
        if (obj instanceof AuthorityInformationAccess)
        {
            return (AuthorityInformationAccess)obj;
        }
        else if (obj != null)
        {
            return new AuthorityInformationAccess(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        // Entries are encoded in their stored order as a DER sequence.
        for (int i = 0; i != this.accessDescriptions.length; ++i) {
            vector.add(this.accessDescriptions[i]);
        }
        return new DERSequence(vector);
    }

    public AccessEntry[] getAccessDescriptions()
    {
        // Returns the internal array itself, so callers can change this object's entries through
        // it.
        return accessDescriptions;
    }

    @Override
    public String toString()
    {
        // Reports only the first entry's method identifier.
        return "AuthorityInformationAccess: Oid("+this.accessDescriptions[0].getAccessMethod().getId()+ ")";
    }
}
