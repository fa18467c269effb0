package com.app.sdk;

/**
 * Receives the new state: true means active, false means inactive.
 */
public interface StateListener {
    void onStateChanged(boolean active);
}
