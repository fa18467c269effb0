package com.app.sdk;

/** Told when a hot-update category has been downloaded and unpacked, with the unpacked path. */
public interface LoadCallback {
    void onLoaded(boolean success, String path);
}
