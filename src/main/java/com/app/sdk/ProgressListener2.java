/*
 * Callback that receives a float progress value for the item at a given index.
 */
package com.app.sdk;

public interface ProgressListener2 {
    void onProgress(int index, float fProgress);
}
