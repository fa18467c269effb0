/*
 * Authenticated cipher in counter-with-MAC style over a BlockCipher, which it keys only for the
 * forward direction. processByte, processBytes and the processAad methods only queue bytes; all
 * work happens when doFinal calls finishProcessing. That method folds the queued associated data
 * and a flags header into a running MAC, XORs whole blocks with encrypted counter values, and
 * either appends a masked tag of macSize bytes or checks one. init must run first to set counter,
 * tag size and key; reset clears per-message state and queues the nonce field's bytes again as
 * associated data.
 */
package com.app.sdk;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.OutputLengthException;

public class KccmAeadCipher
    implements AeadCipher
{
    /**
     * Default for nb, taken by the one-argument constructor; setNb also accepts 6 and 8.
     */
    private static final int BITS_PER_BYTE = 4;
    private static final int BYTE_BITS = 8;
    /**
     * Tag-size bounds in bits for AeadParams; init divides by BYTE_BITS, so tags range from 8 to
     * 64 whole bytes.
     */
    private static final int MAX_MAC_BITS = 512;
    private static final int MIN_MAC_BITS = 64;
    /**
     * Associated data queued until finishProcessing; ExposedByteStream lets the MAC read the
     * backing array without copying it.
     */
    private ExposedByteStream authBuffer = new ExposedByteStream();
    private BlockCipher engine;
    /**
     * Message bytes queued by processByte and processBytes; nothing is produced before doFinal, so
     * memory grows with the message.
     */
    private ExposedByteStream dataBuffer = new ExposedByteStream();
    private boolean forEncryption;
    private byte[] nonce;
    /**
     * Shapes the header block: it sets how many trailing bytes are not taken from the counter and
     * fills the low four bits of the flags byte.
     */
    private int nb = BITS_PER_BYTE;
    private byte[] headerBlock;
    private byte[] keyStreamBlock;
    private byte[] macValue;
    /**
     * Running MAC state: each absorbed block is XORed in and then encrypted in place.
     */
    private byte[] macState;
    /**
     * Replaced in init by the nonce or IV; it is encrypted once per message to seed ctrBlock and
     * also supplies the leading header bytes.
     */
    private byte[] counter;
    private byte[] ctrBlock;
    /**
     * Added bytewise to ctrBlock before each keystream block; only byte 0 is 1, so each step adds
     * 1 to the first byte alone, with no carry into the next byte.
     */
    private byte[] ctrIncrement;
    /**
     * Tag length in bytes: the block size until init replaces it with the requested size.
     */
    private int macSize;

    public KccmAeadCipher(BlockCipher paramBlockCipher)
    {
        this(paramBlockCipher, BITS_PER_BYTE);
    }

    /**
     * Sizes every working array to the engine's block size and checks nb; key and counter are not
     * set here, so init must run before any data is processed.
     */
    public KccmAeadCipher(BlockCipher paramBlockCipher, int paramInt)
    {
        this.engine = paramBlockCipher;
        this.macSize = paramBlockCipher.getBlockSize();
        this.counter = new byte[this.engine.getBlockSize()];
        this.nonce = new byte[this.engine.getBlockSize()];
        this.macValue = new byte[this.engine.getBlockSize()];
        this.macState = new byte[this.engine.getBlockSize()];
        this.headerBlock = new byte[this.engine.getBlockSize()];
        this.keyStreamBlock = new byte[this.engine.getBlockSize()];
        this.ctrBlock = new byte[this.engine.getBlockSize()];
        this.ctrIncrement = new byte[this.engine.getBlockSize()];
        setNb(paramInt);
    }

    /**
     * Absorbs len bytes starting at off, reading one full block per pass, so len should be a
     * multiple of the block size; zero or negative len returns at once.
     */
    private void macBlocks(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    {
        while (true)
        {
            if (paramInt2 <= 0)
                return;
            int i = 0;
            while (i < this.engine.getBlockSize())
            {
                byte[] arrayOfByte = this.macState;
                arrayOfByte[i] = (byte)(arrayOfByte[i] ^ paramArrayOfByte[(paramInt1 + i)]);
                i++;
            }
            BlockCipher localBlockCipher = this.engine;
            byte[] arrayOfByte1 = this.macState;
            localBlockCipher.processBlock(arrayOfByte1, 0, arrayOfByte1, 0);
            paramInt2 -= this.engine.getBlockSize();
            paramInt1 += this.engine.getBlockSize();
        }
    }

    // flag byte: authenticated-data bit, three bits for the MAC size and (Nb - 1) as four bits
    private byte buildHeaderFlags(boolean paramBoolean, int paramInt)
    {
        StringBuffer flags = new StringBuffer();
        if (paramBoolean)
            flags.append("1");
        else
            flags.append("0");
        // Tag sizes outside these five byte counts append nothing and leave a shorter bit string;
        // e.g. macSize 16 with nb 4 gives bits 1, 011 and 0011, that is 0xB3.
        switch (paramInt)
        {
        case 8:
            flags.append("010");
            break;
        case 16:
            flags.append("011");
            break;
        case 32:
            flags.append("100");
            break;
        case 48:
            flags.append("101");
            break;
        case 64:
            flags.append("110");
            break;
        default:
            break;
        }
        String str = Integer.toBinaryString(this.nb - 1);
        while (str.length() < 4)
            str = new StringBuffer(str).insert(0, "0").toString();
        // parseInt reads the bits as an unsigned number and the cast keeps the low eight, so 0xB3
        // becomes the byte -77.
        return (byte)Integer.parseInt(flags.append(str).toString(), 2);
    }

    /**
     * Handles exactly one block: it steps ctrBlock, encrypts it into keyStreamBlock and XORs the
     * input block into the output; callers advance both offsets after each call.
     */
    private void processDataBlock(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3)
    {
        for (int i = 0; i < this.ctrIncrement.length; i++)
        {
            byte[] arrayOfByte2 = this.ctrBlock;
            arrayOfByte2[i] = (byte)(this.ctrIncrement[i] + arrayOfByte2[i]);
        }
        this.engine.processBlock(this.ctrBlock, 0, this.keyStreamBlock, 0);
        for (int j = 0; j < this.engine.getBlockSize(); j++)
            paramArrayOfByte2[(paramInt3 + j)] = (byte)(this.keyStreamBlock[j] ^ paramArrayOfByte1[(j + paramInt1)]);
    }

    /**
     * Little-endian 32-bit write; e.g. 0x01020304 becomes bytes 04 03 02 01 at off through off+3.
     */
    private void writeIntLE(int paramInt1, byte[] paramArrayOfByte, int paramInt2)
    {
        paramArrayOfByte[(paramInt2 + 3)] = (byte)(paramInt1 >> 24);
        paramArrayOfByte[(paramInt2 + 2)] = (byte)(paramInt1 >> 16);
        paramArrayOfByte[(paramInt2 + 1)] = (byte)(paramInt1 >> 8);
        paramArrayOfByte[paramInt2] = (byte)paramInt1;
    }

    @Override
    public int doFinal(byte[] paramArrayOfByte, int paramInt)
        throws IllegalStateException, InvalidCipherTextException
    {
        // The buffer's backing array can be longer than its contents, so size() bounds the bytes
        // passed on; the result is input plus tag when encrypting and input minus tag when
        // decrypting.
        int i = finishProcessing(this.dataBuffer.getBuffer(), 0, this.dataBuffer.size(), paramArrayOfByte, paramInt);
        reset();
        return i;
    }

    @Override
    public BlockCipher getUnderlyingCipher()
    {
        return this.engine;
    }

    @Override
    public byte[] getMac()
    {
        return ByteUtils3.cloneArray(this.macValue);
    }

    public int finishProcessing(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3)
        throws IllegalStateException, InvalidCipherTextException
    {
        if (paramArrayOfByte1.length - paramInt1 < paramInt2)
            throw new DataLengthException("input buffer too short");
        if (paramArrayOfByte2.length - paramInt3 < paramInt2)
            throw new OutputLengthException("output buffer too short");
        // Associated data is absorbed only when some is queued; the length encoded in its header
        // is the message length, without the tag when decrypting.
        if (this.authBuffer.size() > 0)
        {
            if (this.forEncryption)
                processAuthHeader(this.authBuffer.getBuffer(), 0, this.authBuffer.size(), this.dataBuffer.size());
            else
                processAuthHeader(this.authBuffer.getBuffer(), 0, this.authBuffer.size(), this.dataBuffer.size() - this.macSize);
        }
        if (this.forEncryption)
        {
            // Encryption accepts whole blocks only; e.g. 48 bytes with a 16-byte block passes,
            // while 50 bytes throws.
            if (paramInt2 % this.engine.getBlockSize() != 0)
                throw new DataLengthException("partial blocks not supported");
            // The MAC covers the plaintext and is computed before any encryption.
            macBlocks(paramArrayOfByte1, paramInt1, paramInt2);
            // ctrBlock starts as the encrypted counter; processDataBlock steps it before each use,
            // so even the first data block uses a stepped value.
            this.engine.processBlock(this.counter, 0, this.ctrBlock, 0);
            int i = paramInt2;
            while (i > 0)
            {
                processDataBlock(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2, paramInt3);
                i -= this.engine.getBlockSize();
                paramInt1 += this.engine.getBlockSize();
                paramInt3 += this.engine.getBlockSize();
            }
            // One more step gives the keystream block that masks the tag.
            for (int j = 0; j < this.ctrIncrement.length; j++)
            {
                byte[] arrayOfByte2 = this.ctrBlock;
                arrayOfByte2[j] = (byte)(arrayOfByte2[j] + this.ctrIncrement[j]);
            }
            this.engine.processBlock(this.ctrBlock, 0, this.keyStreamBlock, 0);
            // The tag written after the ciphertext is macState XOR keystream, while macValue keeps
            // the unmasked MAC; e.g. 32 bytes in with a 16-byte tag returns 48.
            for (int k = 0; k < this.macSize; k++)
                paramArrayOfByte2[(paramInt3 + k)] = (byte)(this.keyStreamBlock[k] ^ this.macState[k]);
            System.arraycopy(this.macState, 0, this.macValue, 0, this.macSize);
            reset();
            return paramInt2 + this.macSize;
        }
        // Decryption needs len minus macSize to be whole blocks; e.g. 48 bytes with a 16-byte tag
        // and block leaves 32 bytes of ciphertext.
        if ((paramInt2 - this.macSize) % this.engine.getBlockSize() != 0)
            throw new DataLengthException("partial blocks not supported");
        this.engine.processBlock(this.counter, 0, this.ctrBlock, 0);
        int i = paramInt2 / this.engine.getBlockSize();
        for (int j = 0; j < i; j++)
        {
            processDataBlock(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2, paramInt3);
            paramInt1 += this.engine.getBlockSize();
            paramInt3 += this.engine.getBlockSize();
        }
        if (paramInt2 > paramInt1)
        {
            for (int m = 0; m < this.ctrIncrement.length; m++)
            {
                byte[] arrayOfByte3 = this.ctrBlock;
                arrayOfByte3[m] = (byte)(arrayOfByte3[m] + this.ctrIncrement[m]);
            }
            this.engine.processBlock(this.ctrBlock, 0, this.keyStreamBlock, 0);
            for (int n = 0; n < this.macSize; n++)
                paramArrayOfByte2[(paramInt3 + n)] = (byte)(this.keyStreamBlock[n] ^ paramArrayOfByte1[(paramInt1 + n)]);
            paramInt3 += this.macSize;
        }
        for (int i1 = 0; i1 < this.ctrIncrement.length; i1++)
        {
            byte[] arrayOfByte4 = this.ctrBlock;
            arrayOfByte4[i1] = (byte)(arrayOfByte4[i1] + this.ctrIncrement[i1]);
        }
        this.engine.processBlock(this.ctrBlock, 0, this.keyStreamBlock, 0);
        // The last macSize bytes written to the output are copied into keyStreamBlock as the tag
        // to compare against.
        System.arraycopy(paramArrayOfByte2, paramInt3 - this.macSize, this.keyStreamBlock, 0, this.macSize);
        // On decryption the MAC is recomputed over the recovered plaintext, matching what
        // encryption covered.
        macBlocks(paramArrayOfByte2, 0, paramInt3 - this.macSize);
        System.arraycopy(this.macState, 0, this.macValue, 0, this.macSize);
        byte[] arrayOfByte1 = new byte[this.macSize];
        System.arraycopy(this.keyStreamBlock, 0, arrayOfByte1, 0, this.macSize);
        // On mismatch the exception leaves the plaintext already written to the output, so callers
        // must discard it; neither this method nor doFinal resets in that case.
        if (!ByteUtils3.constantTimeEquals(this.macValue, arrayOfByte1))
            throw new InvalidCipherTextException("mac check failed");
        reset();
        return paramInt2 - this.macSize;
    }

    @Override
    public String getAlgorithmName()
    {
        return this.engine.getAlgorithmName() + "/KCCM";
    }

    @Override
    public int getOutputSize(int paramInt)
    {
        // Sized for encryption, input plus tag; decryption writes fewer bytes.
        return paramInt + this.macSize;
    }

    @Override
    public int getUpdateOutputSize(int paramInt)
    {
        return paramInt;
    }

    @Override
    public int processByte(byte paramByte, byte[] paramArrayOfByte, int paramInt)
        throws DataLengthException, IllegalStateException
    {
        // Only queues the byte; it returns 0 because no output appears before doFinal.
        this.dataBuffer.write(paramByte);
        return 0;
    }

    @Override
    public int processBytes(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3)
        throws DataLengthException, IllegalStateException
    {
        // Rejects a range that runs past the end of the input array before queuing it.
        if (paramArrayOfByte1.length < paramInt1 + paramInt2)
            throw new DataLengthException("input buffer too short");
        this.dataBuffer.write(paramArrayOfByte1, paramInt1, paramInt2);
        return 0;
    }

    @Override
    public void processAadByte(byte paramByte)
    {
        this.authBuffer.write(paramByte);
    }

    @Override
    public void processAadBytes(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    {
        this.authBuffer.write(paramArrayOfByte, paramInt1, paramInt2);
    }

    private void processAuthHeader(byte[] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3)
    {
        // Associated data must be at least one block and a whole number of blocks; e.g. 16 or 32
        // bytes pass with a 16-byte block, while 20 bytes throws.
        if (paramInt2 - paramInt1 < this.engine.getBlockSize())
            throw new IllegalArgumentException("authText buffer too short");
        if (paramInt2 % this.engine.getBlockSize() != 0)
            throw new IllegalArgumentException("padding not supported");
        // Header layout for a 16-byte block and nb 4: 11 counter bytes, the 4-byte little-endian
        // message length at 11 to 14, and the flags byte at 15; counter is assumed to be
        // block-sized.
        System.arraycopy(this.counter, 0, this.headerBlock, 0, this.counter.length - this.nb - 1);
        writeIntLE(paramInt3, this.keyStreamBlock, 0);
        System.arraycopy(this.keyStreamBlock, 0, this.headerBlock, this.counter.length - this.nb - 1, 4);
        this.headerBlock[(-1 + this.headerBlock.length)] = buildHeaderFlags(true, this.macSize);
        // Encrypting the header block seeds macState and overwrites any earlier MAC state.
        this.engine.processBlock(this.headerBlock, 0, this.macState, 0);
        // The associated-data length goes little-endian into the first four bytes of
        // keyStreamBlock, which serves as scratch for the length block.
        writeIntLE(paramInt2, this.keyStreamBlock, 0);
        if (paramInt2 <= this.engine.getBlockSize() - this.nb)
        {
            for (int i = 0; i < paramInt2; i++)
            {
                byte[] arrayOfByte2 = this.keyStreamBlock;
                int i2 = this.nb;
                arrayOfByte2[(i2 + i)] = (byte)(arrayOfByte2[(i2 + i)] ^ paramArrayOfByte[(paramInt1 + i)]);
            }
            for (int j = 0; j < this.engine.getBlockSize(); j++)
            {
                byte[] arrayOfByte1 = this.macState;
                arrayOfByte1[j] = (byte)(arrayOfByte1[j] ^ this.keyStreamBlock[j]);
            }
            this.engine.processBlock(this.macState, 0, this.macState, 0);
            return;
        }
        for (int j = 0; j < this.engine.getBlockSize(); j++)
        {
            byte[] arrayOfByte1 = this.macState;
            arrayOfByte1[j] = (byte)(arrayOfByte1[j] ^ this.keyStreamBlock[j]);
        }
        this.engine.processBlock(this.macState, 0, this.macState, 0);
        // Absorbs the associated data one block per pass until the count reaches zero; the earlier
        // whole-block check is what lets the count land exactly on zero.
        for (; paramInt2 != 0; paramInt2 -= this.engine.getBlockSize())
        {
            for (int j = 0; j < this.engine.getBlockSize(); j++)
            {
                byte[] arrayOfByte3 = this.macState;
                arrayOfByte3[j] = (byte)(arrayOfByte3[j] ^ paramArrayOfByte[(j + paramInt1)]);
            }
            this.engine.processBlock(this.macState, 0, this.macState, 0);
            paramInt1 += this.engine.getBlockSize();
        }
    }

    /**
     * Clears the per-message MAC, keystream and queued buffers, restores the counter step to 1 and
     * queues the nonce field again, so each later message authenticates it too; macValue is kept,
     * so getMac still works after doFinal.
     */
    @Override
    public void reset()
    {
        ByteUtils3.fill(this.headerBlock, (byte)0);
        ByteUtils3.fill(this.keyStreamBlock, (byte)0);
        ByteUtils3.fill(this.ctrIncrement, (byte)0);
        ByteUtils3.fill(this.macState, (byte)0);
        this.ctrIncrement[0] = 1;
        this.dataBuffer.reset();
        this.authBuffer.reset();
        if (this.nonce != null)
            processAadBytes(this.nonce, 0, this.nonce.length);
    }

    private void setNb(int paramInt)
    {
        // Only 4, 6 or 8 are accepted, since nb sets the header layout and must fit the four flag
        // bits.
        if ((paramInt == BITS_PER_BYTE) || (paramInt == 6) || (paramInt == 8))
        {
            this.nb = paramInt;
            return;
        }
        throw new IllegalArgumentException("Nb = 4 is recommended by DSTU7624 but can be changed to only 6 or 8 in this implementation");
    }

    @Override
    public void init(boolean paramBoolean, CipherParameters paramCipherParameters)
        throws IllegalArgumentException
    {
        CipherParameters keyParameters;
        // AeadParams carries the tag size in bits, which must be 64 to 512 and byte-aligned, e.g.
        // 128 gives macSize 16; its nonce becomes counter and its associated text is queued as
        // associated data.
        if ((paramCipherParameters instanceof AeadParams))
        {
            AeadParams aeadParams = (AeadParams)paramCipherParameters;
            if ((aeadParams.getMacSize() > MAX_MAC_BITS) || (aeadParams.getMacSize() < MIN_MAC_BITS) || (aeadParams.getMacSize() % BYTE_BITS != 0))
                throw new IllegalArgumentException("Invalid mac size specified");
            this.counter = aeadParams.getNonce();
            this.macSize = (aeadParams.getMacSize() / BYTE_BITS);
            this.nonce = aeadParams.getAssociatedText();
            keyParameters = aeadParams.getKey();
        }
        else
        {
            // Plain IV parameters give a full-block tag and no initial associated data.
            if (!(paramCipherParameters instanceof ParamsWithIv))
                throw new IllegalArgumentException("Invalid parameters specified");
            ParamsWithIv ivParams = (ParamsWithIv)paramCipherParameters;
            this.counter = ivParams.getIv();
            this.macSize = this.engine.getBlockSize();
            this.nonce = null;
            keyParameters = ivParams.getParameters();
        }
        // A fresh macValue sized to the tag replaces the previous one, so getMac returns a tag of
        // the new length.
        this.macValue = new byte[this.macSize];
        this.forEncryption = paramBoolean;
        // Keyed for encryption in both modes, because the counter keystream and the MAC use only
        // the forward block transform.
        this.engine.init(true, keyParameters);
        // init does not clear data queued earlier, so a reused instance needs reset before init to
        // start from empty buffers.
        this.ctrIncrement[0] = 1;
        if (this.nonce != null)
            processAadBytes(this.nonce, 0, this.nonce.length);
    }

    /**
     * Exposes the live backing array: only the first size() bytes are valid, and a later write may
     * replace the array as the stream grows.
     */
    public class ExposedByteStream extends ByteArrayOutputStream
    {
        public byte[] getBuffer()
        {
            return this.buf;
        }
    }
}
