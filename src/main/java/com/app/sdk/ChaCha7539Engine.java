/*
 * Implements a ChaCha stream engine whose state array holds constants from offset 0, the key in
 * words 4 to 11, a 32-bit block counter in word 12 and a 96-bit nonce in words 13 to 15. The
 * counter methods treat word 12 as unsigned and throw instead of wrapping past 2^32 or going below
 * zero. generateKeyStream runs the configured rounds over the state into workingState and writes
 * the result out little-endian.
 */
package com.app.sdk;

public class ChaCha7539Engine
    extends BaseStreamEngine
{
    @Override
    public void advanceCounter(long diff)
    {
        // A positive high half means the step is too large for the 32-bit counter, so it is
        // rejected before the state changes.
        int hi = (int)(diff >>> 32);
        int lo = (int)diff;

        if (hi > 0)
        {
            throw new IllegalStateException("attempt to increase counter past 2^32.");
        }

        int oldState = engineState[12];

        engineState[12] += lo;

        // A wrap is detected when the sum ends below the old value. For example, old 1 plus lo
        // 0xFFFFFFFF gives 0, which throws; by then the counter has already been updated.
        if (oldState != 0 && engineState[12] < oldState)
        {
            throw new IllegalStateException("attempt to increase counter past 2^32.");
        }
    }

    @Override
    public void decrementCounter()
    {
        if (engineState[12] == 0)
        {
            throw new IllegalStateException("attempt to reduce counter past zero.");
        }

        engineState[12]--;
    }

    @Override
    public void generateKeyStream(byte[] output)
    {
        ChaChaCore.permute(rounds, engineState, workingState);

        LittleEndianUtils.intsToBytes(workingState, output, 0);
    }

    @Override
    public long getCounter()
    {
        // Masks to an unsigned value, so a stored -1 reads as 4294967295.
        return engineState[12] & 0xffffffffL;
    }

    @Override
    public int getNonceSize()
    {
        return 12;
    }

    @Override
    public void init(byte[] key, byte[] nonce)
    {
        // A null key keeps the key words already in the state, so a call can change only the
        // nonce.
        if (key != null)
        {
            // The key must be exactly 32 bytes; any other length throws before the state is
            // touched.
            if (key.length != (256 / 8))
            {
                throw new IllegalArgumentException(getAlgorithmName() + " requires 256 bit key");
            }

            initConstants(key.length, engineState, 0);
            LittleEndianUtils.bytesToInts(key, 0, engineState, 4, 8);
        }

        // The nonce fills words 13 to 15 from its first 12 bytes. Word 12 is not touched here;
        // resetCounter is what sets it to zero.
        LittleEndianUtils.bytesToInts(nonce, 0, engineState, 13, 3);
    }

    @Override
    public void resetCounter()
    {
        engineState[12] = 0;
    }

    @Override
    public void retreatCounter(long diff)
    {
        int hi = (int)(diff >>> 32);
        int lo = (int)diff;

        if (hi != 0)
        {
            throw new IllegalStateException("attempt to reduce counter past zero.");
        }

        // Compares as unsigned longs. For example, counter 5 minus 3 gives 2, while minus 6 throws
        // and leaves the counter unchanged.
        if ((engineState[12]&0xffffffffL) >= (lo&0xffffffffL))
        {
            engineState[12] -= lo;
        }
        else
        {
            throw new IllegalStateException("attempt to reduce counter past zero.");
        }
    }

    @Override
    public void incrementCounter()
    {
        // Because the increment happens first, 0xFFFFFFFF wraps to 0 and then throws, leaving the
        // counter at zero.
        if (++engineState[12] == 0)
        {
            throw new IllegalStateException("attempt to increase counter past 2^32.");
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return "ChaCha7539-" + rounds;
    }
}
