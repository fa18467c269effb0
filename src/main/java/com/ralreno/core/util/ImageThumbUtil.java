/*
 * Keeps one lazily created shared instance that PNG-encodes a bitmap in memory and writes the
 * bytes to a path through FileCore.writeBytes.
 */
package com.ralreno.core.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageThumbUtil {
    private static ImageThumbUtil instance;

    private ImageThumbUtil() {
        instance = this;
    }

    public static ImageThumbUtil getInstance() {
        if (instance == null) {
            instance = new ImageThumbUtil();
            return instance;
        }
        return instance;
    }

    /**
     * Write bitmap to local image file
     * 
     * @param fileName
     * @param bmp
     * @throws IOException
     */
    public void writeImageToLocal(String fileName, Bitmap bmp) throws IOException {
        if (null == bmp) {
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);

        // A failed write is logged inside writeBytes and its false result is dropped, so callers
        // see no exception.
        FileCore.writeBytes(bos.toByteArray(), fileName, false);
    }
}
