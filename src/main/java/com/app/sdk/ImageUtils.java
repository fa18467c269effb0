package com.app.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files of bounded size and writes compressed copies of image files.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** Lowers the JPEG quality until the file is at most maxKb kilobytes (or quality 10). */
    public static boolean saveBitmap(Bitmap bitmap, int maxKb, String path) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.writeTo(stream);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A JPEG copy of the image at path in outDir, scaled to fit maxWidth x maxHeight at the given
     * quality; the original path when it can't be read or written.
     */
    public static String compressImage(String path, String outDir, int quality, int maxWidth, int maxHeight) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        name = (dot > 0 ? name.substring(0, dot) : name) + "_" + quality + ".jpg";
        try {
            return new ImageCompressor().setMaxWidth(maxWidth).setMaxHeight(maxHeight).setQuality(quality)
                    .setDestinationDirectoryPath(outDir).compressToFile(new File(path), name).getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
