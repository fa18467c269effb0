/*
 * Receives one category's hot-update events; HotUpdateClient posts onDownloaded, onProgress and
 * onFailure to the main thread, and each method carries the category or resource itself.
 */
package com.app.sdk;

import com.solneria.hotsources.bean.HotSourceVO;

/** Told of the steps of one category's hot update. */
public abstract class HotUpdateListener {
    public final String category;

    public HotUpdateListener(String category) {
        this.category = category;
    }

    public abstract void onUpdated(String category, String path, HotSourceVO hotSource);

    public abstract void onDownloaded(HotSourceVO hotSource, String path);

    public abstract void onUnzipped(String category, String path, HotSourceVO hotSource);

    public abstract void onProgress(String category, int progress);

    public abstract void onFailure(String category, String errorMessage);
}
