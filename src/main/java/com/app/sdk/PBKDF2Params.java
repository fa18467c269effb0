/*
 * Models the PBKDF2 parameter structure from ASN.1: salt, iteration count, an optional key length
 * and an optional PRF that defaults to HMAC-SHA1. getInstance parses an existing sequence, and the
 * public constructors build one from raw values. toASN1Primitive writes the fields back in order,
 * leaving out an absent key length and a PRF equal to the default.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;
import java.util.Enumeration;

public class PBKDF2Params
   extends ASN1Object
{
   private final ASN1OctetString salt;
   private final ASN1Integer    iterationCount;
   private final ASN1Integer    keyLength;
   private final AlgorithmIdentifier prf;

   private static final AlgorithmIdentifier DEFAULT_PRF = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA1, DERNull.INSTANCE);

   /**
    * The third element is identified by its type. For [salt, count, AlgorithmIdentifier],
    * keyLength is null and prf is set. For [salt, count, INTEGER], keyLength is set and prf is
    * null.
    */
   private PBKDF2Params(ASN1Sequence seq)
   {
      Enumeration         e = seq.getObjects();

      // The casts throw ClassCastException when the first two elements have the wrong types. Fewer
      // than two elements throws NoSuchElementException.
      salt = (ASN1OctetString)e.nextElement();
      iterationCount = (ASN1Integer)e.nextElement();

      if (e.hasMoreElements())
      {
         Object  obj = e.nextElement();

         if (obj instanceof ASN1Integer)
         {
            keyLength = ASN1Integer.getInstance(obj);
            if (e.hasMoreElements())
            {
               obj = e.nextElement();
            }
            else
            {
               obj = null;
            }
         }
         else
         {
            keyLength = null;
         }
         if (obj != null)
         {
            prf = AlgorithmIdentifier.getInstance(obj);
         }
         else
         {
            prf = null;
         }

      }
      else
      {
         keyLength = null;
         prf = null;
      }
   }

   public PBKDF2Params(byte[] salt, int iterationCount)
   {
      this(salt, iterationCount, 0);
   }

   public PBKDF2Params(byte[] salt, int iterationCount, int keyLength)
   {
      this(salt, iterationCount, keyLength, null);
   }

   public PBKDF2Params(byte[] salt, int iterationCount, int keyLength, AlgorithmIdentifier prf)
   {
      super();

      // The salt is cloned, so later changes to the caller's array do not alter this object.
      this.salt = new DEROctetString(Arrays.clone(salt));
      this.iterationCount = new ASN1Integer(iterationCount);
      // A key length of zero or less counts as absent, so the delegating constructors that pass 0
      // produce no keyLength field.
      this.keyLength = (keyLength > 0) ? new ASN1Integer(keyLength) : null;
      this.prf = prf;
   }

   public PBKDF2Params(byte[] salt, int iterationCount, AlgorithmIdentifier prf)
   {
      this(salt, iterationCount, 0, prf);
   }

   /**
    * Returns the argument unchanged if it is already a PBKDF2Params and null for null. Anything
    * else must convert to an ASN1Sequence.
    */
   public static PBKDF2Params getInstance(Object obj)
   {
      if (obj instanceof PBKDF2Params)
      {
         return (PBKDF2Params)obj;
      }
      else if (obj != null)
      {
         return new PBKDF2Params(ASN1Sequence.getInstance(obj));
      }

      return null;
   }

   /**
    * <pre>
    *  PBKDF2Params ::= SEQUENCE {
    *          salt             OCTET STRING,
    *          iterationCount   INTEGER,
    *          keyLength        INTEGER OPTIONAL,
    *          prf              AlgorithmIdentifier DEFAULT DEFAULT_PRF }
    *
    * </pre>
    * @return the basic DERSequence contained in the object.
    */
   @Override
   public ASN1Primitive toASN1Primitive()
   {
      ASN1EncodableVector v = new ASN1EncodableVector();

      v.add(salt);
      v.add(iterationCount);

      if (keyLength != null)
      {
         v.add(keyLength);
      }

      // A PRF equal to the default is left out of the encoding, so it decodes back as null, which
      // getPrf reports as the default.
      if (prf != null && !prf.equals(DEFAULT_PRF))
      {
         v.add(prf);
      }

      return new DERSequence(v);
   }

   public BigInteger getIterationCount()
   {
      return iterationCount.getValue();
   }

   public AlgorithmIdentifier getPrf()
   {
      return (prf != null) ? prf : DEFAULT_PRF;
   }

   public BigInteger getKeyLength()
   {
      return keyLength != null ? keyLength.getValue() : null;
   }

   public byte[] getSalt()
   {
      return salt.getOctets();
   }

   /**
    * True both for an absent PRF and for an explicit HMAC-SHA1 identifier.
    */
   public boolean isDefaultPrf()
   {
      return prf == null || prf.equals(DEFAULT_PRF);
   }
}
