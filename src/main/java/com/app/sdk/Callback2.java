/*
 * Declares two no-argument callbacks, onStart and onFinish, for implementers.
 */
package com.app.sdk;

public interface Callback2 {

    void onStart();
    void onFinish();

}
