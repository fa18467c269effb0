/*
 * Decodes signed and unsigned integers, floats, fixed-point numbers, bits and strings from a byte
 * source that subclasses supply through getByte, getBytes and the bounds checks. Each fixed-width
 * read calls validateAccess for its whole span first. It then assembles the bytes in the order
 * chosen by _isMotorolaByteOrder, which defaults to big-endian and can be changed between reads
 * with setMotorolaByteOrder. String reads go straight through getBytes and differ only in null
 * trimming and in how the charset is applied.
 */
package com.app.sdk;

import com.drew.lang.annotations.NotNull;
import com.drew.lang.annotations.Nullable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads primitive values from a byte source at known offsets, honouring the configured byte order.
 */
public abstract class RandomAccessReader
{
    /** Whether the data is byte ordered using Motorola format.  */
    private boolean _isMotorolaByteOrder = true;

    /**
     * Each byte is widened to long and masked after shifting, so sign extension from a negative
     * byte cannot spill into higher bytes; bytes 01 02 03 04 05 06 07 08 read big-endian give
     * 0x0102030405060708.
     */
    public long getInt64(int index) throws IOException {
        validateAccess(index, 8);

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first
            return (((long)getByte(index))   << 56 & 0xFF00000000000000L |
                    ((long)getByte(index+1)) << 48 & 0x00FF000000000000L |
                    ((long)getByte(index+2)) << 40 & 0x0000FF0000000000L |
                    ((long)getByte(index+3)) << 32 & 0x000000FF00000000L |
                    ((long)getByte(index+4)) << 24 & 0x00000000FF000000L |
                    ((long)getByte(index+5)) << 16 & 0x0000000000FF0000L |
                    ((long)getByte(index+6)) << 8  & 0x000000000000FF00L |
                    ((long)getByte(index+7))       & 0x00000000000000FFL);
        } else {
            // Intel ordering - LSB first
            return (((long)getByte(index+7)) << 56 & 0xFF00000000000000L |
                    ((long)getByte(index+6)) << 48 & 0x00FF000000000000L |
                    ((long)getByte(index+5)) << 40 & 0x0000FF0000000000L |
                    ((long)getByte(index+4)) << 32 & 0x000000FF00000000L |
                    ((long)getByte(index+3)) << 24 & 0x00000000FF000000L |
                    ((long)getByte(index+2)) << 16 & 0x0000000000FF0000L |
                    ((long)getByte(index+1)) << 8 & 0x000000000000FF00L |
                    ((long)getByte(index)) & 0x00000000000000FFL);

        }
    }

    /**
     * Bits are counted from the least significant bit of each byte: bitIndex 10 reads byte 1 and
     * tests bit 2, the bit with value 4.
     */
    public boolean getBit(int bitIndex) throws IOException {
        int byteIndex = bitIndex / 8;
        int bitOffset = bitIndex % 8;
        validateAccess(byteIndex, 1);
        int b = getByte(byteIndex);
        return ((b >> bitOffset) & 1) == 1;
    }

    /**
     * Reinterprets the 64 bits from getInt64 as an IEEE 754 double, so the byte order setting
     * applies here too.
     */
    public double getDouble(int index) throws IOException {
        return Double.longBitsToDouble(getInt64(index));
    }

    public abstract long getLength() throws IOException;

    /**
     * The result is signed: bytes FF FE read big-endian give 0xFFFE, which the short cast turns
     * into -2.
     */
    public short getInt16(int index) throws IOException {
        validateAccess(index, 2);

        short res = 0;

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first (big endian)
            res = (short)(((short)getByte(index))   << 8 & 0xFF00 |
                    ((short)getByte(index+1)) & 0x00FF);
        } else {
            // Intel ordering - LSB first (little endian)
            res = (short)(((short)getByte(index+1))   << 8 & 0xFF00 |
                    ((short)getByte(index)) & 0x00FF);
        }
        return res;
    }

    public float getFloat(int index) throws IOException {
        return Float.intBitsToFloat(getInt32(index));
    }

    /**
     * The result is never negative, because only the low 24 bits are set, giving 0 to 16777215.
     */
    public int getInt24(int index) throws IOException {
        validateAccess(index, 3);

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first (big endian)
            return (getByte(index) << 16 & 0x00FF0000) |
                    (getByte(index + 1) << 8  & 0x0000FF00) |
                    (getByte(index + 2)       & 0x000000FF);
        }
        // Intel ordering - LSB first (little endian)
        return (getByte(index + 2) << 16 & 0x00FF0000) |
                (getByte(index + 1) << 8  & 0x0000FF00) |
                (getByte(index)           & 0x000000FF);
    }

    /**
     * The top byte's high bit becomes the int's sign bit, so bytes 80 00 00 00 read big-endian
     * give Integer.MIN_VALUE.
     */
    public int getInt32(int index) throws IOException {
        validateAccess(index, 4);

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first
            int res = (getByte(index)   << 24 & 0xFF000000) |
                    (getByte(index+1) << 16 & 0x00FF0000) |
                    (getByte(index+2) << 8  & 0x0000FF00) |
                    (getByte(index+3)       & 0x000000FF);
            return res;
        }
        // Intel ordering - LSB first
        return (getByte(index+3) << 24 & 0xFF000000) |
                (getByte(index+2) << 16 & 0x00FF0000) |
                (getByte(index+1) << 8  & 0x0000FF00) |
                (getByte(index)           & 0x000000FF);
    }

    /**
     * Returns the raw signed byte, from -128 to 127.
     */
    public byte getInt8(int index) throws IOException {
        validateAccess(index, 1);
        return getByte(index);
    }

    /**
     * Reads maxLengthBytes bytes and keeps those before the first zero: bytes 41 42 00 43 give 41
     * 42. When no zero is found, the buffer read is returned without a copy.
     */
    @NotNull
    public byte[] getNullTerminatedBytes(int index, int maxLengthBytes) throws IOException {
        // Create a buffer of the maximum possible size
        byte[] buffer = getBytes(index, maxLengthBytes);

        // Count the actual number of non-null bytes
        int actualLength = 0;
        // Stops at the first zero or at the end of the buffer, so a zero in the first byte gives
        // an empty array.
        while (actualLength < buffer.length && buffer[actualLength] != 0)
            actualLength++;

        // If all bytes were non-null, just return the buffer we already have
        if (actualLength == maxLengthBytes)
            return buffer;

        // Copy the non-null bytes into a new, minimally sized buffer
        byte[] bufferTrimmed = new byte[actualLength];
        if (actualLength > 0)
            System.arraycopy(buffer, 0, bufferTrimmed, 0, actualLength);

        return bufferTrimmed;
    }

    /**
     * Pairs the trimmed bytes with a charset that may be null instead of decoding them here.
     */
    @NotNull
    public DataBlock getNullTerminatedStringValue(int index, int maxLengthBytes, @Nullable Charset charset) throws IOException
    {
        return new DataBlock(getNullTerminatedBytes(index, maxLengthBytes), charset);
    }

    @NotNull
    public String getNullTerminatedString(int index, int maxLengthBytes, @NotNull Charset charset) throws IOException
    {
        byte[] bytes = getNullTerminatedBytes(index, maxLengthBytes);
        // Decoding by charset name can throw UnsupportedEncodingException, which is an
        // IOException.
        return new String(bytes, charset.name());
    }

    /**
     * The first two bytes in reading order form the integer part and the last two the fraction
     * over 65536: 00 01 80 00 read big-endian gives 1 + 32768/65536 = 1.5. Both halves are read
     * unsigned, giving 0 up to just under 65536.
     */
    public float getS15Fixed16(int index) throws IOException {
        validateAccess(index, 4);

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first
            float res = (getByte(index)   & 0xFF) << 8 |
                    (getByte(index+1) & 0xFF);

            float d = (getByte(index+2) & 0xFF) << 8 |
                    (getByte(index+3) & 0xFF);

            return (float)(res + (d / 65536.0));
        }

        // Intel ordering - LSB first
        float res = (getByte(index+3) & 0xFF) << 8 |
                (getByte(index+2) & 0xFF);

        float d = (getByte(index+1) & 0xFF) << 8 |
                (getByte(index)   & 0xFF);

        return (float)(res + (d / 65536.0));
    }

    public abstract boolean isAvailable(int index, int numBytes) throws IOException;

    /**
     * Called before every fixed-width read with the span's first offset and byte count.
     */
    public abstract void validateAccess(int index, int numBytes) throws IOException;

    @NotNull
    public abstract byte[] getBytes(int index, int count) throws IOException;

    /**
     * Returns signed bytes, which is why every multi-byte reader masks each byte with 0xFF.
     */
    public abstract byte getByte(int index) throws IOException;

    public abstract int getRemaining(int index);

    @NotNull
    public String getStringWithCharsetName(int index, int bytesRequested, @NotNull String charsetName) throws IOException {
        byte[] bytes = getBytes(index, bytesRequested);
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset instead of
            // failing.
            return new String(bytes);
        }
    }

    @NotNull
    public DataBlock getStringValue(int index, int bytesRequested, @Nullable Charset charset) throws IOException
    {
        // Unlike the null-terminated variant, this keeps all requested bytes, including any zeros.
        return new DataBlock(getBytes(index, bytesRequested), charset);
    }

    @NotNull
    public String getString(int index, int bytesRequested, @NotNull Charset charset)
        throws IOException
    {
        byte[] bytes = getBytes(index, bytesRequested);
        return new String(bytes, charset.name());
    }

    /**
     * The result is unsigned, from 0 to 65535: FF FE read big-endian gives 65534, where getInt16
     * gives -2.
     */
    public int getUInt16(int index) throws IOException {
        validateAccess(index, 2);

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first (big endian)
            return (getByte(index) << 8 & 0xFF00) |
                    (getByte(index+1) & 0xFF);
        }
        // Intel ordering - LSB first (little endian)
        return (getByte(index+1) << 8 & 0xFF00) |
                (getByte(index) & 0xFF);

    }

    /**
     * Affects only reads made after this call.
     */
    public void setMotorolaByteOrder(boolean motorolaByteOrder) {
        this._isMotorolaByteOrder = motorolaByteOrder;
    }

    public short getUInt8(int index) throws IOException {
        validateAccess(index, 1);
        // Masking gives 0 to 255, a range that needs a short because a byte cannot hold it.
        return (short)(getByte(index) & 0xFF);
    }

    /**
     * Building the value in a long keeps values above Integer.MAX_VALUE positive: FF FF FF FF
     * gives 4294967295.
     */
    public long getUInt32(int index) throws IOException {
        validateAccess(index, 4);

        if (_isMotorolaByteOrder) {
            // Motorola - MSB first
            return ((long)getByte(index)   << 24 & 0xFF000000L) |
                    ((long)getByte(index+1) << 16 & 0x00FF0000L) |
                    ((long)getByte(index+2) << 8  & 0x0000FF00L) |
                    ((long)getByte(index+3)       & 0x000000FFL);
        }
        // Intel ordering - LSB first
        return ((long)getByte(index+3) << 24 & 0xFF000000L) |
                ((long)getByte(index+2) << 16 & 0x00FF0000L) |
                ((long)getByte(index+1) << 8  & 0x0000FF00L) |
                ((long)getByte(index)         & 0x000000FFL);

    }

    public boolean isMotorolaByteOrder() {
        return _isMotorolaByteOrder;
    }
}
