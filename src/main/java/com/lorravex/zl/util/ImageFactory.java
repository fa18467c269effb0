package com.lorravex.zl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the ID photos: where a new picture goes, writing a camera frame, and shrinking a picked
 * image before upload.
 */
public class ImageFactory {

    private static final int MAX_SIDE = 1280;

    /** A new JPEG file in the app's picture folder. */
    public static File getOutputMediaFile(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "pictures");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Writes the camera's JPEG bytes to the file and returns them decoded. */
    public static Bitmap getBitmap(byte[] data, File pictureFile) {
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Scales the image so that its longer side is at most 1280 px and stores it as JPEG; returns the
     * new file's path, or null when the image can't be read.
     */
    public static String compressImage(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        File file = getOutputMediaFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
