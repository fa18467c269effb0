/*
 * Media scan limited to videos: it passes a selection of MEDIA_TYPE equal to video to the shared
 * scanning task.
 */
package com.app.sdk;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Scans the device's videos only.
 */
public class ScanVideosTask extends ScanAllMediaTask {

    public ScanVideosTask(Context context, ScanCallback callback) {
        super(context, callback, MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }
}
