/*
 * Implements the SHAKE extendable-output functions on top of a Keccak sponge. Data is absorbed
 * through the engine. The first output call appends the four SHAKE padding bits, and after that
 * any number of bytes can be squeezed out. The final variants squeeze and then reset. This lets
 * the same instance hash a new message, and it drops the ability to read further output.
 */
package com.app.sdk;

public class ShakeDigest
    extends KeccakEngine
    implements ExtendableOutput
{

    public ShakeDigest()
    {
        // With no argument the instance is SHAKE128.
        this(128);
    }

    public ShakeDigest(int bitLength)
    {
        super(checkBitLength(bitLength));
    }

    public ShakeDigest(ShakeDigest source)
    {
        super(source);
    }

    /**
     * Only the 128 and 256 security levels are accepted; any other value fails before the engine
     * is built.
     */
    private static int checkBitLength(int bitLength)
    {
        switch (bitLength)
        {
        case 128:
        case 256:
            return bitLength;
        default:
            throw new IllegalArgumentException("'bitLength' " + bitLength + " not supported for SHAKE");
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return "SHAKE" + fixedOutputLength;
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        return doFinalOutput(out, outOff, getDigestSize());
    }

    @Override
    public int doOutput(byte[] out, int outOff, int outLen)
    {
        // The squeezing flag makes sure padding is added only once, so repeated doOutput calls
        // keep reading one continuous output stream.
        if (!squeezing)
        {
            // NOTE: The 4 extra bits are "1111"
            absorbBits(15, 4);
        }

        // The sponge counts in bits, so outLen bytes are requested as outLen*8. The long literal
        // keeps that product from overflowing int.
        squeeze(out, outOff, outLen * 8L);
        return outLen;
    }

    @Override
    public int doFinalOutput(byte[] out, int outOff, int outLen)
    {
        int rv = doOutput(out, outOff, outLen);
        reset();
        return rv;
    }

    @Override
    public int doFinalBits(byte[] out, int outOff, byte partialByte, int partialBits)
    {
        return doFinalPartial(out, outOff, getDigestSize(), partialByte, partialBits);
    }

    public int doFinalPartial(byte[] out, int outOff, int outLen, byte partialByte, int partialBits)
    {
        if (partialBits < 0 || partialBits > 7)
        {
            throw new IllegalArgumentException("'partialBits' must be in the range [0,7]");
        }

        // Keeps the low partialBits of the caller's byte and puts the padding bits 1111 above
        // them. For example, partialBits=3 and partialByte=0b101 give 0b1111101, and finalBits=7.
        // With partialBits=5 the value needs 9 bits. One whole byte is absorbed, and then the
        // single remaining 1 bit.
        int finalInput = (partialByte & ((1 << partialBits) - 1)) | (15 << partialBits);
        int finalBits = partialBits + 4;

        if (finalBits >= 8)
        {
            absorb(new byte[]{ (byte)finalInput }, 0, 1);
            finalBits -= 8;
            finalInput >>>= 8;
        }

        if (finalBits > 0)
        {
            absorbBits(finalInput, finalBits);
        }

        squeeze(out, outOff, outLen * 8L);

        reset();

        return outLen;
    }

}
