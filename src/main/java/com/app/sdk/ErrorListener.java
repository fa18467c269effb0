/*
 * Callback that receives an error code together with a throwable.
 */
package com.app.sdk;

public interface ErrorListener {

    void onError(int code, Throwable throwable);

}
