/*
 * Represents an ASN.1 OBJECT IDENTIFIER as its dotted decimal string and, lazily, as its DER
 * content bytes. A string, or a parent plus a branch, is checked by isValidOid and isValidDigits;
 * a byte array is decoded into the dotted form and kept as contents, while a string-built OID is
 * encoded on the first getContents call through encodeSubIdentifiers and writeField. encode and
 * encodedLength both work from those contents under tag 6. A static CACHE keyed by content bytes
 * backs intern, so equal OIDs can share one instance; equality and hashing otherwise go by the
 * dotted string.
 */
package com.app.sdk;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ObjectIdentifier
    extends ASN1Primitive
{
    private final String identifier;

    private byte[] contents;

    /**
     * Create an OID as a branch underneath another OID
     *
     * @param oid the parent OID
     * @param branch the digits of the new branch
     */
    public ObjectIdentifier(ObjectIdentifier oid, String branch)
    {
        if (!isValidDigits(branch, 0))
        {
            throw new IllegalArgumentException("string " + branch + " not a valid OID branch");
        }

        this.identifier = oid.getId() + "." + branch;
    }

    /**
     * create an OID from a string
     *
     * @param identifier the OID string
     */
    public ObjectIdentifier(String identifier)
    {
        if (identifier == null)
        {
            throw new IllegalArgumentException("'identifier' cannot be null");
        }
        if (!isValidOid(identifier))
        {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        this.identifier = identifier;
    }

    /**
     * create an OID from a byte[]
     *
     * @param bytes the DER encoding of the OID
     */
    public ObjectIdentifier(byte[] bytes)
    {
        // Each content byte carries 7 value bits, and a set high bit (0x80) means more bytes
        // follow in the same arc. An arc accumulates in a long while it is small enough, and in a
        // BigInteger after that.
        StringBuffer objId = new StringBuffer();
        boolean first = true;
        long id = 0L;
        BigInteger llId = null;

        for (int i = 0; i != bytes.length; i++)
        {
            int b = bytes[i] & 0xff;

            // Below LONG_LIMIT, adding the next 7 bits and shifting left by 7 still fits in a
            // long; past it the arc continues in llId.
            if (id <= LONG_LIMIT)
            {
                long tmp = id + (b & 0x7f);
                if ((b & 0x80) == 0)             // end of number reached
                {
                    // The first encoded arc packs the first two as first*40 + second. E.g. byte
                    // 0x2A (42) is below 80 and at least 40, so it becomes "1" and 42 - 40 = 2,
                    // giving "1.2"; any value of 80 or more means first arc 2.
                    if (first)
                    {
                        if (tmp < 40L)
                        {
                            objId.append('0');
                        }
                        else if (tmp < 80L)
                        {
                            objId.append('1');
                            tmp -= 40;
                        }
                        else
                        {
                            objId.append('2');
                            tmp -= 80;
                        }
                        first = false;
                    }

                    objId.append('.');
                    objId.append(tmp);
                    id = 0L;
                }
                else
                {
                    // A continuation byte shifts the bits gathered so far up by 7 to make room for
                    // the next byte, e.g. 0x86 then 0x48 gives (6 << 7) + 72 = 840.
                    id = tmp << 7;
                }
            }
            else
            {
                if (llId == null)
                {
                    llId = BigInteger.valueOf(id);
                }
                // llId was shifted left by 7, so its low 7 bits are zero and or-ing in the new 7
                // bits is the same as adding them.
                BigInteger tmpBig = llId.or(BigInteger.valueOf(b & 0x7f));
                if ((b & 0x80) == 0)
                {
                    // A first arc this large is far above 80, so the first arc must be 2.
                    if (first)
                    {
                        objId.append('2');
                        tmpBig = tmpBig.subtract(BigInteger.valueOf(80L));
                        first = false;
                    }

                    objId.append('.');
                    objId.append(tmpBig);
                    id = 0L;
                    llId = null;
                }
                else
                {
                    llId = tmpBig.shiftLeft(7);
                }
            }
        }

        this.identifier = objId.toString();
        // Keeping the received bytes as contents means getContents never has to re-encode an OID
        // that was decoded from bytes.
        this.contents = ByteUtils3.clone(bytes);
    }

    /**
     * The largest accumulator for which adding up to 0x7f and then shifting left by 7 still fits
     * in a signed long.
     */
    private static final long LONG_LIMIT = (Long.MAX_VALUE >> 7) - 0x7f;

    /**
     * Writes fieldValue in base 128, most significant group first, with 0x80 set on every byte
     * except the last. The 9-byte buffer is filled from the end, and 9 × 7 = 63 bits covers any
     * non-negative long. E.g. 840 gives result[8] = 0x48 (72), then 840 >> 7 = 6 gives result[7] =
     * 0x86, so 0x86 0x48 is written.
     */
    private void writeField(
        ByteArrayOutputStream out,
        long fieldValue)
    {
        byte[] result = new byte[9];
        int pos = 8;
        result[pos] = (byte)((int)fieldValue & 0x7f);

        while (fieldValue >= (1L << 7))
        {
            fieldValue >>= 7;
            result[--pos] = (byte)((int)fieldValue & 0x7f | 0x80);
        }

        out.write(result, pos, 9 - pos);
    }

    /**
     * Same base-128 layout for arcs too long for a long. byteCount is the number of 7-bit groups;
     * bytes are filled from the low end with 0x80 set, and then the last byte has its continuation
     * bit cleared. Zero has bitLength 0 and is written as a single 0 byte.
     */
    private void writeField(
        ByteArrayOutputStream out,
        BigInteger fieldValue)
    {
        int byteCount = (fieldValue.bitLength() + 6) / 7;
        if (byteCount == 0)
        {
            out.write(0);
        }
        else
        {
            BigInteger tmpValue = fieldValue;
            byte[] tmp = new byte[byteCount];
            for (int i = byteCount - 1; i >= 0; i--)
            {
                tmp[i] = (byte)((tmpValue.intValue() & 0x7f) | 0x80);
                tmpValue = tmpValue.shiftRight(7);
            }
            tmp[byteCount - 1] &= 0x7f;

            out.write(tmp, 0, tmp.length);
        }
    }

    /**
     * Rebuilds the content bytes from identifier. The first two arcs merge into first*40 + second,
     * and each later arc is written on its own. E.g. "1.2.840" writes 42 and then 840, giving the
     * bytes 0x2A 0x86 0x48.
     */
    private void encodeSubIdentifiers(ByteArrayOutputStream out)
    {
        DotTokenizer st = new DotTokenizer(identifier);

        String             token = st.nextToken();
        int                first = Integer.parseInt(token) * 40;

        token = st.nextToken();
        // Up to 18 digits stays below 10^18, so the arc and the added first*40 (at most 80) fit in
        // a long; longer tokens go through BigInteger.
        if (token.length() <= 18)
        {
            writeField(out, first + Long.parseLong(token));
        }
        else
        {
            writeField(out, new BigInteger(token).add(BigInteger.valueOf(first)));
        }

        while (st.hasMore())
        {

            token = st.nextToken();
            if (token.length() <= 18)
            {
                writeField(out, Long.parseLong(token));
            }
            else
            {
                writeField(out, new BigInteger(token));
            }
        }
    }

    /**
     * Get the byte[] representing this object.
     */
    private synchronized byte[] getContents()
    {
        // The method is synchronized, so concurrent encode, encodedLength or intern calls build
        // contents only once; an OID decoded from bytes already has contents and skips the
        // encoding.
        if (contents == null)
        {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();

            encodeSubIdentifiers(bOut);
            contents = bOut.toByteArray();
        }
        
        return contents;
    }

    /**
     * Scans str backwards from its end down to index from, accepting digits and a dot only where a
     * digit run follows it. It returns false for two dots in a row, a dot at either end of the
     * range, any other character or an empty range. E.g. "840.1" passes, while "840..1", ".1" and
     * "1." fail.
     */
    private static boolean isValidDigits(String str, int from)
    {
        int len = str.length();
        boolean isDigit = false;

        while (--len >= from)
        {
            char ch = str.charAt(len);
            if ('0' <= ch && ch <= '9')
            {
                isDigit = true;
                continue;
            }
            if (ch == '.' && isDigit)
            {
                isDigit = false;
                continue;
            }
            return false;
        }
        return isDigit;
    }

    private static boolean isValidOid(String str)
    {
        // Requires a first arc of 0, 1 or 2 followed by a dot, and then checks the rest from index
        // 2. So "1.2" passes, while "3.1", "12.1" and "1." fail.
        if (str.length() >= 3 && str.charAt(1) == '.')
        {
            char ch = str.charAt(0);
            if (ch >= '0' && ch <= '2')
            {
                return isValidDigits(str, 2);
            }
        }

        return false;
    }

    /**
     * Maps content bytes to one shared instance; only intern adds entries.
     */
    private static final ConcurrentMap<CacheKey, ObjectIdentifier> CACHE = new ConcurrentHashMap<>();

    public static ObjectIdentifier fromByteArray(byte[] bytes)
    {
        // Returns the instance that intern stored for these bytes, if there is one; otherwise each
        // call decodes a new OID, and that OID is not added to the cache.
        CacheKey key = new CacheKey(bytes);
        ObjectIdentifier oidFromCache = CACHE.get(key);
        ObjectIdentifier objectIdentifier = oidFromCache == null ? new ObjectIdentifier(bytes) : oidFromCache;
        return objectIdentifier;
    }

    /**
     * hashValue is computed once in the constructor and the array is held by reference, so the
     * array must not change while its key sits in CACHE.
     */
    public static class CacheKey
    {
        private final int hashValue;
        private final byte[] keyContents;

        public CacheKey(byte[] keyContents)
        {
            this.hashValue = ByteUtils3.hashCode(keyContents);
            this.keyContents = keyContents;
        }

        @Override
        public boolean equals(Object o)
        {
            if (o instanceof CacheKey)
            {
                return ByteUtils3.areEqual(this.keyContents, ((CacheKey)o).keyContents);
            }

            return false;

        }

        @Override
        public int hashCode()
        {
            return hashValue;
        }
    }

    public static  ObjectIdentifier getInstance(TaggedValue obj, boolean explicit)
    {
        // For an implicitly tagged value whose content isn't already an ObjectIdentifier, the
        // object's octets are read as raw OID content bytes; otherwise the object is resolved as
        // an ordinary OID.
        ASN1Primitive object = obj.getObject();

        if (!explicit && !(object instanceof  ObjectIdentifier))
        {
        	ASN1OctetString s = ASN1OctetString.getInstance(object);
            return fromByteArray(s.getOctets());
        }

        return getInstanceFromObject(object);
    }

    public static  ObjectIdentifier getInstanceFromObject(Object obj)
    {
        // Accepts null (returned as null), an ObjectIdentifier, an Encodable whose primitive is an
        // ObjectIdentifier, or a complete DER encoding in a byte array. Any other input, and any
        // IOException while parsing, becomes an IllegalArgumentException.
        if (obj == null || obj instanceof  ObjectIdentifier)
        {
            return ( ObjectIdentifier)obj;
        }
        else if (obj instanceof Encodable && ((Encodable)obj).toPrimitive() instanceof  ObjectIdentifier)
        {
            return ( ObjectIdentifier)((Encodable)obj).toPrimitive();
        }
        else if (obj instanceof byte[])
        {
            byte[] enc = (byte[])obj;
            try
            {
                return ( ObjectIdentifier)ASN1Primitive.parse(enc);
            }
            catch (IOException e)
            {
                throw new IllegalArgumentException("failed to construct object identifier from byte[]: " + e.getMessage());
            }

        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public boolean asn1Equals(ASN1Primitive o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof  ObjectIdentifier))
        {
            return false;
        }

        // Compares dotted strings, so a string-built OID and a byte-decoded OID with the same arcs
        // are equal, which matches hashCode.
        return identifier.equals(((ObjectIdentifier)o).identifier);
    }

    @Override
    public void encode(DerOutput output)
            throws IOException
    {
        // encodedLength must agree with what is written here: one tag byte, the length field, then
        // the content bytes.
        byte[] enc = getContents();

        // OBJECT IDENTIFIER tag
        output.writeByte(6);
        output.writeLength(enc.length);
        output.writeBytes(enc);
    }

    @Override
    public int encodedLength()
            throws IOException
    {
        // E.g. for 1.2.840 the contents are 3 bytes, so the total is 1 + calculateBodyLength(3) +
        // 3.
        int length = getContents().length;

        return 1 + LengthCalculator.calculateBodyLength(length) + length;
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    /**
     * Return a branch underneath this OID
     * 
     * @param branchID the digits of the new branch
     * @return the OID of the branch
     */
    public ObjectIdentifier branch(String branchID)
    {
        // branchID may hold several arcs, such as "1.5", because the digit check allows inner
        // dots; the new OID has no contents until it is first encoded.
        return new ObjectIdentifier(this, branchID);
    }

    public String getId()
    {
        return identifier;
    }

    public ObjectIdentifier intern()
    {
        // Returns the instance already cached for the same content bytes, or stores this one.
        // putIfAbsent covers another thread storing the same key between the get and the put: that
        // thread's instance wins and is returned here.
        CacheKey key = new CacheKey(this.getContents());
        ObjectIdentifier oidFromCache = CACHE.get(key);
        if (oidFromCache != null)
        {
            return oidFromCache;
        }
        oidFromCache = CACHE.putIfAbsent(key, this);

        return oidFromCache != null ? oidFromCache : this;
    }

      public boolean isBranchOf(ObjectIdentifier obj)
      {
          String branch = getId();
          String heritage = obj.getId();
          // True only for strict descendants: the parent's string must be a prefix followed by a
          // dot. So 1.2.840 is a branch of 1.2, but 1.20 is not, and no OID is a branch of itself.
          return branch.length() > heritage.length() && branch.charAt(heritage.length()) == '.' && branch.startsWith(heritage);
      }

      @Override
      public int hashCode()
      {
          return identifier.hashCode();
      }

      @Override
      public String toString()
      {
          return getId();
      }
}
