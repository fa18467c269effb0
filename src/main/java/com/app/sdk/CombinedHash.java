/*
 * Running hash that feeds every byte to both an MD5-selected and a SHA-1-selected HashDigest and
 * outputs both results back to back. The two digests always see the same input. The optional
 * CryptoContext only matters in doFinal: when DigestFactory.isSsl reports SSL, each digest gets a
 * pad step mixing in the master secret before output. Copies keep the context and duplicate both
 * digests' state.
 */
package com.app.sdk;

public class CombinedHash implements ForkableHash {
    public HashDigest md5;
    public HashDigest sha1;
    public CryptoContext securityParameters;

    /**
     * Both digests are copied with the same selector values the no-argument constructor uses for
     * each field, so the copy continues from the same input.
     */
    public CombinedHash(CombinedHash combinedHash) {
        this.securityParameters = combinedHash.securityParameters;
        this.md5 = DigestFactory.copyHash((short) 1, combinedHash.md5);
        this.sha1 = DigestFactory.copyHash((short) 2, combinedHash.sha1);
    }

    public CombinedHash() {
        this.md5 = DigestFactory.createHash((short) 1);
        this.sha1 = DigestFactory.createHash((short) 2);
    }

    @Override
    public ForkableHash asHash() {
        return this;
    }

    @Override
    public void setSecurityParameters(CryptoContext cryptoContext) {
        this.securityParameters = cryptoContext;
    }

    @Override
    public String getAlgorithmName() {
        return this.md5.getAlgorithmName() + " and " + this.sha1.getAlgorithmName();
    }

    @Override
    public int doFinal(byte[] bArr, int i) {
        // The SSL pad step runs only if a context was set. Without setSecurityParameters, output
        // is the plain concatenation of the two digests.
        CryptoContext cryptoContext = this.securityParameters;
        if (cryptoContext != null && DigestFactory.isSsl(cryptoContext)) {
            // Only the first 48 bytes of each pad are used for md5 and the first 40 for sha1.
            updateSsl3Pad(this.md5, Ssl3Padding.innerPad, Ssl3Padding.outerPad, 48);
            updateSsl3Pad(this.sha1, Ssl3Padding.innerPad, Ssl3Padding.outerPad, 40);
        }
        // md5 output lands at offset i and sha1 directly after it. The return value is the total
        // bytes written, which equals getDigestSize.
        int doFinal = this.md5.doFinal(bArr, i);
        return doFinal + this.sha1.doFinal(bArr, i + doFinal);
    }

    /**
     * Hashes the master secret plus i inner-pad bytes and finishes that into a temporary digest.
     * It then feeds the master secret, i outer-pad bytes and that temporary digest back in,
     * leaving the final output to the caller. It needs securityParameters set, because it reads
     * the master secret from it.
     */
    public void updateSsl3Pad(HashDigest hashDigest, byte[] bArr, byte[] bArr2, int i) {
        byte[] bArr3 = this.securityParameters.getSecurityParameters().masterSecret;
        hashDigest.update(bArr3, 0, bArr3.length);
        hashDigest.update(bArr, 0, i);
        byte[] bArr4 = new byte[hashDigest.getDigestSize()];
        hashDigest.doFinal(bArr4, 0);
        hashDigest.update(bArr3, 0, bArr3.length);
        hashDigest.update(bArr2, 0, i);
        hashDigest.update(bArr4, 0, bArr4.length);
    }

    @Override
    public HashDigest copy() {
        return new CombinedHash(this);
    }

    @Override
    public void selectPrfHash(short s) {
        throw new IllegalStateException("CombinedHash only supports calculating the legacy PRF for handshake hash");
    }

    @Override
    public byte[] getFinalHash(short s) {
        throw new IllegalStateException("CombinedHash doesn't support multiple hashes");
    }

    @Override
    public ForkableHash cloneHash() {
        return new CombinedHash(this);
    }

    @Override
    public void notifyPrfDetermined() {
    }

    @Override
    public int getDigestSize() {
        return this.md5.getDigestSize() + this.sha1.getDigestSize();
    }

    @Override
    public void reset() {
        this.md5.reset();
        this.sha1.reset();
    }

    @Override
    public void update(byte b) {
        this.md5.update(b);
        this.sha1.update(b);
    }

    @Override
    public void update(byte[] bArr, int i, int i2) {
        this.md5.update(bArr, i, i2);
        this.sha1.update(bArr, i, i2);
    }
}
