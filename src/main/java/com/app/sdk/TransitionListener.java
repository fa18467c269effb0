/*
 * Callback pair called when a transition begins and when it ends.
 */
package com.app.sdk;

public interface TransitionListener {
    void onBegin();
    void onEnd();
}
