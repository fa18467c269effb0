/*
 * Single-method callback through which a ResultData object is handed to its receiver.
 */
package com.app.sdk;

public interface ResultDataCallback {
    void onResult(ResultData data);
}
