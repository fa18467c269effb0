/*
 * Holds the signed-in user's identity map as a process-wide singleton. setIdentity stores a copy,
 * getIdentity returns the stored map, and both are synchronized on the instance.
 */
package com.app.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's identity for this process: uid, fund account and token.
 */
public final class SessionInfo {

    private static final SessionInfo INSTANCE = new SessionInfo();

    private Map<String, String> identity = Collections.emptyMap();

    private SessionInfo() {
    }

    public static SessionInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void setIdentity(Map<String, String> identity) {
        // Null resets to an immutable empty map; otherwise the map is copied, so later changes to
        // the caller's map don't show here.
        this.identity = identity == null ? Collections.<String, String>emptyMap() : new HashMap<>(identity);
    }

    public synchronized Map<String, String> getIdentity() {
        // Returns the stored map itself, not a copy.
        return identity;
    }
}
