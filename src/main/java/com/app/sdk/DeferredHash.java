/*
 * Collects input in a buffer until the set of digest algorithms is fixed, then replays it into one
 * digest per tracked algorithm and sends later input straight to them. trackHashAlgorithm adds
 * algorithms only while buffering; switchToHashMode, finishBuffering and getDigest end it. fork
 * picks the algorithm from the context's cipher suite, so setContext must come first.
 * calculateHash, getDigest and copy work on clones and leave tracked digests untouched.
 */
package com.app.sdk;

import java.util.Enumeration;
import java.util.Hashtable;

public class DeferredHash implements ForkableHash {
    /**
     * Above this many tracked algorithms switchToHashMode keeps buffering: five tracked gives 5 >
     * 4, so no switch, while four switches.
     */
    public static final int bufferingHashLimit = 4;

    private HashBuffer buffer;
    /**
     * Maps Short algorithm codes to running digests, one entry per algorithm.
     */
    private Hashtable hashes;
    private Short hashAlgorithm;

    public CryptoContext context;

    public DeferredHash() {
        this.buffer = new HashBuffer();
        this.hashes = new Hashtable();
        this.hashAlgorithm = null;
    }

    private DeferredHash(Short hashAlgorithm, HashDigest hash) {
        this.buffer = null;
        this.hashes = new Hashtable();
        this.hashAlgorithm = hashAlgorithm;
        this.hashes.put(hashAlgorithm, hash);
    }

    @Override
    public ForkableHash fork() {
        int cipherSuite = this.context.getSecurityParameters().getCipherSuite();
        // 0 selects the combined hash instead of a single tracked digest
        if (cipherSuite == 0) {
            CombinedHash combinedHash = new CombinedHash();
            combinedHash.setSecurityParameters(context);
            this.buffer.updateDigest(combinedHash);
            return combinedHash.asHash();
        }
        // Maps the suite to an algorithm, makes it current and ensures it is tracked; this
        // instance is returned.
        this.hashAlgorithm = HashAlgorithms.valueOf(DigestFactory.getHashAlgorithm(cipherSuite));

        addHashAlgorithm(this.hashAlgorithm);
        return this;
    }

    @Override
    public void setContext(CryptoContext context) { this.context = context; }

    @Override
    public String getAlgorithmName() {
        throw new IllegalStateException("Use fork() to get a definite Digest");
    }

    @Override
    public int doFinal(byte[] output, int outOff) {
        throw new IllegalStateException("Use fork() to get a definite Digest");
    }

    /**
     * Replays buffered bytes into every tracked digest, then drops the buffer; later calls do
     * nothing.
     */
    public void switchToHashMode() {
        if (this.buffer != null) {
            if (this.hashes.size() > bufferingHashLimit) {
                return;
            }

            Enumeration e = this.hashes.elements();
            while (e.hasMoreElements()) {
                HashDigest hash = (HashDigest) e.nextElement();
                this.buffer.updateDigest(hash);
            }
            this.buffer = null;
        }
    }

    public void addHashAlgorithm(Short hashAlgorithm) {
        // A duplicate keeps its existing digest and state.
        if (!this.hashes.containsKey(hashAlgorithm)) {
            HashDigest hash = DigestFactory.createHash(hashAlgorithm);
            this.hashes.put(hashAlgorithm, hash);
        }
    }

    @Override
    public HashDigest getDigest() {
        switchToHashMode();
        // Still buffering only when over the limit, so a fresh digest is built from the buffered
        // bytes.
        if (this.buffer != null) {
            HashDigest hash = DigestFactory.createHash(this.hashAlgorithm);
            this.buffer.updateDigest(hash);
            return hash;
        }

        HashDigest d = (HashDigest) this.hashes.get(this.hashAlgorithm);
        // Returns a clone so the caller cannot advance the tracked digest.
        return DigestFactory.cloneHash(this.hashAlgorithm, d);
    }

    @Override
    public void trackHashAlgorithm(short hashAlgorithm) {
        // Replayed data would be missed by a new digest, so late tracking is refused.
        if (this.buffer == null) {
            throw new IllegalStateException("Too late to track more hash algorithms");
        }
        addHashAlgorithm(HashAlgorithms.valueOf(hashAlgorithm));
    }

    @Override
    public byte[] calculateHash(short hashAlgorithm) {
        final HashDigest d = (HashDigest) this.hashes.get(HashAlgorithms.valueOf(hashAlgorithm));
        if (d == null) {
            throw new IllegalStateException(
                    "HashAlgorithm." + HashAlgorithmNames.getName(hashAlgorithm) + " is not being tracked");
        }
        HashDigest clone = DigestFactory.cloneHash(hashAlgorithm, d);
        // While buffering the tracked digest has seen nothing yet, so the clone gets the buffered
        // bytes first.
        if (this.buffer != null) {
            this.buffer.updateDigest(clone);
        }

        byte[] hash = new byte[clone.getDigestSize()];
        clone.doFinal(hash, 0);
        return hash;
    }

    @Override
    public ForkableHash copy() {
        final HashDigest d = (HashDigest) this.hashes.get(this.hashAlgorithm);
        HashDigest clone = DigestFactory.cloneHash(this.hashAlgorithm, d);
        if (this.buffer != null) {
            this.buffer.updateDigest(clone);
        }

        // The copy holds only the current algorithm and starts in hash mode, so it cannot track
        // more.
        DeferredHash deferredHash = new DeferredHash(this.hashAlgorithm, clone);
        deferredHash.setContext(this.context);
        return deferredHash;
    }

    @Override
    public void finishBuffering() {
        switchToHashMode();
    }

    @Override
    public int getDigestSize() {
        throw new IllegalStateException("Use fork() to get a definite Digest");
    }

    @Override
    public void reset() {
        // While buffering, digests have not been fed, so only the buffer is cleared.
        if (this.buffer != null) {
            this.buffer.reset();
            return;
        }

        Enumeration e = this.hashes.elements();
        while (e.hasMoreElements()) {
            HashDigest hash = (HashDigest) e.nextElement();
            hash.reset();
        }
    }

    @Override
    public void update(byte in) {
        // Bytes go to the buffer or to every digest, never both.
        if (this.buffer != null) {
            this.buffer.write(in);
            return;
        }

        Enumeration e = this.hashes.elements();
        while (e.hasMoreElements()) {
            HashDigest hash = (HashDigest) e.nextElement();
            hash.update(in);
        }
    }

    @Override
    public void update(byte[] input, int inOff, int length) {
        if (this.buffer != null) {
            this.buffer.write(input, inOff, length);
            return;
        }

        Enumeration e = this.hashes.elements();
        while (e.hasMoreElements()) {
            HashDigest hash = (HashDigest) e.nextElement();
            hash.update(input, inOff, length);
        }
    }
}
