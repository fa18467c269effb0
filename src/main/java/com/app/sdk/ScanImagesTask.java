/*
 * Media scan limited to images: it passes a selection of MEDIA_TYPE equal to image to the shared
 * scanning task.
 */
package com.app.sdk;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Scans the device's images only.
 */
public class ScanImagesTask extends ScanAllMediaTask {

    public ScanImagesTask(Context context, ScanCallback callback) {
        super(context, callback, MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    }
}
