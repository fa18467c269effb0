/*
 * Implements cipher feedback (CFB) mode over a wrapped block cipher, so data is processed in
 * segments whose size is fixed at construction. init seeds a shift register from the IV. Each new
 * segment starts by encrypting the front of that register to get keystream, and every byte is
 * XORed with it. Once a full segment has passed, its ciphertext is shifted into the register. init
 * must run before processing, and reset puts the register back to the saved IV.
 */
package com.app.sdk;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ParametersWithIV;

import org.bouncycastle.crypto.DataLengthException;

public class CfbBlockCipher extends BlockCipherMode {
    private boolean encrypting;
    /**
     * Holds ivLength bytes. Its first cipherBlockSize bytes are encrypted to make each new
     * keystream segment.
     */
    private byte[] shiftRegister;
    private int ivLength;
    private byte[] initialIv;
    private byte[] keyStream;
    /**
     * Index of the next byte within the current segment. Zero means a fresh keystream segment must
     * be computed first.
     */
    private int bufferPosition;
    private boolean initialised = false;
    private int cipherBlockSize;
    private BlockCipher cipher;
    /**
     * Segment length in bytes, found by integer division of the bit size, so 12 bits gives 1 byte.
     */
    private final int segmentSize;
    private byte[] feedbackBuffer;

    public CfbBlockCipher(BlockCipher cipher) {
        this(cipher, cipher.getBlockSize() * 8);
    }

    public CfbBlockCipher(BlockCipher cipher, int bitBlockSize) {
        super(cipher);
        // Accepts 0 up to the cipher's block size in bits. For a 16-byte cipher the limit is 128,
        // which gives a 16-byte segment.
        if (bitBlockSize < 0 || bitBlockSize > cipher.getBlockSize() * 8) {
            throw new IllegalArgumentException(
                    "Parameter bitBlockSize must be in range 0 < bitBlockSize <= " + (cipher.getBlockSize() * 8)
            );
        } else {
            this.cipherBlockSize = cipher.getBlockSize();
            this.cipher = cipher;
            this.segmentSize = bitBlockSize / 8;
            // getBlockSize is overridden to return segmentSize, so segmentSize must be set before
            // this line. The buffer gathers one segment of ciphertext to feed back.
            this.feedbackBuffer = new byte[this.getBlockSize()];
        }
    }

    private void allocateBuffers() {
        this.shiftRegister = new byte[ivLength];
        this.initialIv = new byte[this.ivLength];
    }

    private void setupIvLength() {
        this.ivLength = this.cipherBlockSize * 2;
    }

    @Override
    public void init(boolean encrypting, CipherParameters params) throws IllegalArgumentException {
        this.encrypting = encrypting;
        if (params instanceof ParametersWithIV) {
            ParametersWithIV iv = (ParametersWithIV) params;
            byte[] ivBytes = iv.getIV();
            // The register must be at least one cipher block long, because computeRegisterOutput
            // reads its first cipherBlockSize bytes.
            if (ivBytes.length < this.cipherBlockSize) {
                throw new IllegalArgumentException("Parameter m must blockSize <= m");
            }

            this.ivLength = ivBytes.length;
            this.allocateBuffers();
            initialIv = ByteUtils3.copyOf(ivBytes);
            System.arraycopy(this.initialIv, 0, this.shiftRegister, 0, this.initialIv.length);
            if (iv.getParameters() != null) {
                // The wrapped cipher is always set to encrypt. CFB makes keystream by encrypting
                // the register in both directions; decryption only changes which byte is fed back.
                this.cipher.init(true, iv.getParameters());
            }
        } else {
            // With no IV, the register is twice the cipher block size and is copied from a freshly
            // allocated initialIv.
            setupIvLength();
            this.allocateBuffers();
            System.arraycopy(this.initialIv, 0, this.shiftRegister, 0, this.initialIv.length);
            if (params != null) {
                this.cipher.init(true, params);
            }
        }

        this.initialised = true;
    }

    @Override
    public String getAlgorithmName() {
        // Appends the cipher block size in bits, whatever the segment size. A 16-byte cipher gives
        // its name followed by 128.
        return this.cipher.getAlgorithmName() + "" + this.cipherBlockSize * 8;
    }

    @Override
    public int getBlockSize() {
        return this.segmentSize;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        // Runs exactly one segment through the inherited processBytes and reports that segment's
        // length.
        this.processBytes(in, inOff, this.getBlockSize(), out, outOff);
        return this.getBlockSize();
    }

    @Override
    public byte processByte(byte in) {
        if (this.bufferPosition == 0) {
            this.keyStream = this.computeRegisterOutput();
        }

        byte out = (byte) (this.keyStream[this.bufferPosition] ^ in);
        // What is fed back is always ciphertext: the output when encrypting, the input when
        // decrypting.
        this.feedbackBuffer[this.bufferPosition++] = this.encrypting ? out : in;
        if (this.bufferPosition == this.getBlockSize()) {
            this.bufferPosition = 0;
            // The register moves on only after a whole segment, so every byte of a segment uses
            // the same keystream block.
            this.updateShiftRegister(this.feedbackBuffer);
        }

        return out;
    }

    public byte[] computeRegisterOutput() {
        // Encrypts the leftmost cipher block of the register and keeps only the first segmentSize
        // bytes as keystream.
        byte[] keyStreamHead = ByteSlices.head(this.shiftRegister, this.cipherBlockSize);
        byte[] out = new byte[keyStreamHead.length];
        this.cipher.processBlock(keyStreamHead, 0, out, 0);
        return ByteSlices.head(out, this.segmentSize);
    }

    public void updateShiftRegister(byte[] newBits) {
        // With a 32-byte register and 1-byte segments, 31 bytes shift to the front and the new
        // byte fills index 31.
        int shiftLength = this.ivLength - this.segmentSize;
        byte[] shifted = ByteSlices.tail(this.shiftRegister, shiftLength);
        System.arraycopy(shifted, 0, this.shiftRegister, 0, shifted.length);
        // newBits must supply the remaining ivLength minus shifted.length bytes.
        System.arraycopy(newBits, 0, this.shiftRegister, shifted.length, this.ivLength - shifted.length);
    }

    @Override
    public void reset() {
        this.bufferPosition = 0;
        ByteUtils3.clear(this.feedbackBuffer);
        ByteUtils3.clear(this.keyStream);
        // The register and the wrapped cipher are restored only after init, because initialIv and
        // shiftRegister are allocated there.
        if (this.initialised) {
            System.arraycopy(this.initialIv, 0, this.shiftRegister, 0, this.initialIv.length);
            this.cipher.reset();
        }

    }
}
