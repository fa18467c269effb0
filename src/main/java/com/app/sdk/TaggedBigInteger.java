/*
 * Wraps a BigInteger with a tag number and encodes it as an implicitly tagged octet string of its
 * unsigned bytes. Parsing reads those octets back as a positive magnitude.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

import java.math.BigInteger;

public class TaggedBigInteger extends ASN1Object {
  private int tagNo;
  private BigInteger value;

  public TaggedBigInteger(int tagNo, BigInteger value){
    this.tagNo = tagNo;
    this.value = value;
  }

  private TaggedBigInteger (ASN1TaggedObject taggedValue) {
    this.tagNo = taggedValue.getTagNo();
    ASN1OctetString asn1 = ASN1OctetString.
      getInstance(taggedValue, false);
    // Signum 1 treats the octets as an unsigned magnitude, so a single byte 0xFF reads as 255, not
    // -1.
    this.value = new BigInteger(1, asn1.getOctets());
  }

  private byte[] toByteArrayUnsigned() {
    byte[] bytes = this.value.toByteArray();
    // Drops the sign byte that toByteArray adds for values whose top bit is set. For example, 255
    // gives {0x00, 0xFF}, which is returned as {0xFF}, and zero gives {0x00}, which is returned as
    // an empty array.
    if (bytes[0] == 0) {
      byte[] tmp = new byte[bytes.length - 1];
      System.arraycopy(bytes, 1, tmp, 0, tmp.length);
      return tmp;
    }
    return bytes;
  }

  public static TaggedBigInteger getInstance(Object object) {
    if (object instanceof TaggedBigInteger) {
      return (TaggedBigInteger)object;
    }
    if (object != null) {
      return new TaggedBigInteger(ASN1TaggedObject.getInstance
        (object));
    }
    return null;
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    return new DERTaggedObject(false, tagNo, new
      DEROctetString(toByteArrayUnsigned()));
  }

  public int getTagNo() {
    return this.tagNo;
  }

  public BigInteger getValue() {
    return this.value;
  }
}
