package com.app.sdk;

import org.bouncycastle.crypto.CipherParameters;

public class ByteArrayHolder
    implements CipherParameters
{
    private byte[] data;

    /**
     * Basic constructor.
     *
     * @param data the byte array to be held by the parameter object.
     */
    public ByteArrayHolder(
            byte[] data)
    {
        this(data, 0, data.length);
    }

    /**
     * Basic constructor.
     *
     * @param data the byte array to be held by the parameter object.
     *
     * @param start the index value for the start of the byte array data.
     *
     * @param len the number of bytes in the data buffer.
     */
    public ByteArrayHolder(
            byte[] data,
            int start,
            int len)
    {
        this.data = new byte[len];

        System.arraycopy(data, start, this.data, 0, len);
    }

    /**
     * Return a reference to the byte array.
     *
     * @return the byte array.
     */
    public byte[] getData()
    {
        return data;
    }
}
