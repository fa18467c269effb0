/*
 * ASN.1 EC private key held as one sequence: version 1, the key as fixed-length octets, then
 * optional parameters under tag [0] and an optional public key under tag [1]. Every public
 * constructor leads to the four-argument one, which builds that sequence. getInstance wraps a
 * sequence that was parsed elsewhere, and the getters read back the same positions and tags.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;
import java.util.Enumeration;

public class EcPrivateKey
        extends ASN1Object {
    private ASN1Sequence sequence;

    public EcPrivateKey(
            int orderBitLength,
            BigInteger key,
            Encodable parameters) {
        this(orderBitLength, key, null, parameters);
    }

    public EcPrivateKey(
            int orderBitLength,
            BigInteger key,
            DerBitString publicKey,
            Encodable parameters) {
        // Rounds bits up to whole bytes: 256 gives 32 and 521 gives 66.
        int size = (orderBitLength + 7) / 8;

        byte[] bytes = BigIntegerUtils.toFixedBytes(size, key);

        ASN1EncodableVector v = new ASN1EncodableVector();

        // Sequence layout: version 1, the key octets, then the parameters under tag 0 and the
        // public key under tag 1. The getters below read the same positions and tags.
        v.add(new ASN1Integer(1));
        v.add(new DEROctetString(bytes));

        if (parameters != null)
            v.add(new DerTaggedObject(true, 0, parameters));

        if (publicKey != null)
            v.add(new DerTaggedObject(true, 1, publicKey));

        this.sequence = new DERSequence(v);
    }

    public EcPrivateKey(
            int orderBitLength,
            BigInteger key) {
        this(orderBitLength, key, null, null);
    }

    public EcPrivateKey(
            BigInteger key) {
        // The order length comes from the key itself, so leading zero bytes are not kept: a key of
        // bitLength 248 is written as 31 bytes, not 32.
        this(key.bitLength(), key);
    }

    public EcPrivateKey(
            BigInteger key,
            Encodable parameters) {
        this(key, null, parameters);
    }

    public EcPrivateKey(
            BigInteger key,
            DerBitString publicKey,
            Encodable parameters) {
        this(key.bitLength(), key, publicKey, parameters);
    }

    private EcPrivateKey(
            ASN1Sequence sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the same object if it is already this type, wraps anything else that
     * ASN1Sequence.getInstance accepts, and returns null for null.
     */
    public static EcPrivateKey getInstance(final Object obj) {

        if (obj instanceof EcPrivateKey)
            return (EcPrivateKey) obj;

        if (obj != null) {
            return new EcPrivateKey(ASN1Sequence.getInstance(obj));
        }

        return null;

    }

    /**
     * Returns the primitive inside the first tagged element with the given tag number, or null if
     * no element has it.
     */
    private ASN1Primitive getTaggedObject(int tagNo) {

        Enumeration en = this.sequence.getObjects();
        while (en.hasMoreElements()) {
            Encodable obj = (Encodable) en.nextElement();
            if (obj instanceof TaggedValue) {
                TaggedValue tag = (TaggedValue) obj;
                if (tag.getTagNo() == tagNo)
                    return tag.getObject().toASN1Primitive();
            }
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    public BigInteger getKey() {

        // Position 1 holds the octets that follow the version. They are read as an unsigned,
        // positive integer.
        ASN1OctetString bytes = (ASN1OctetString) sequence.getObjectAt(1);

        return new BigInteger(1, bytes.getOctets());
    }

    public DerBitString getPublicKey() {
        // Null when no [1] element is present.
        return (DerBitString) getTaggedObject(1);
    }

    public ASN1Primitive getParameters() {
        return getTaggedObject(0);
    }
}
