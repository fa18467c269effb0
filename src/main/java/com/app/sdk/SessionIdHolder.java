/*
 * Wraps a session identifier of 1 to 32 bytes together with an optional session state, and the
 * holder counts as verified while that state is present. Its accessors are synchronized on the
 * holder. invalidate clears and drops the state, after which isVerified is false and
 * getSignedAttributes returns null.
 */
package com.app.sdk;

public class SessionIdHolder implements SignatureData {
    public final byte[] sessionId;

    public SessionState session;

    public SessionIdHolder(byte[] sessionIDByte, SessionState verifiedSession) {
        if (sessionIDByte == null) {
            throw new IllegalArgumentException("'sessionID' cannot be null");
        }
        // Lengths outside 1 to 32 inclusive are rejected, so both an empty array and a 33-byte
        // array fail here.
        if (sessionIDByte.length < 1 || sessionIDByte.length > 32) {
            throw new IllegalArgumentException("'sessionID' must have length between 1 and 32 bytes, inclusive");
        }
        this.sessionId = ByteUtils3.cloneBytes(sessionIDByte);
        this.session = verifiedSession;
    }

    @Override
    public synchronized SessionState getSignedAttributes() {
        return (session == null) ? null : session.copy();
    }

    @Override
    public synchronized byte[] getDigest() {
        return sessionId;
    }

    @Override
    public synchronized boolean isVerified() {
        return (session != null);
    }

    @Override
    public synchronized void invalidate() {
        // A second call finds the state already null and does nothing.
        if (this.session != null) {
            this.session.clear();
            this.session = null;
        }
    }

}
