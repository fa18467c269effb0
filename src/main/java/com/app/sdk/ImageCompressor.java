/*
 * Decodes an image file at a reduced size, shrinks it to fit within maxWidth by maxHeight with its
 * aspect ratio kept, and writes it as a JPEG at the set quality. Each setter returns the same
 * instance so settings can be chained before compressToFile reads them, and the field defaults
 * apply to any setting not made.
 */
package com.app.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a smaller JPEG copy of an image: scaled down to fit the maximum width and height, at the
 * given quality, into the destination directory.
 */
public class ImageCompressor {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;
    private String destinationDirectoryPath;

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Stored without checks; the value goes straight to Bitmap.compress, which takes 0 to 100.
     */
    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setDestinationDirectoryPath(String path) {
        this.destinationDirectoryPath = path;
        return this;
    }

    public File compressToFile(File imageFile, String compressedFileName) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image's dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample only while one more halving keeps both sides at or above the limits,
        // so the decoded bitmap never falls below the target and the exact fit is left to the
        // scale step. E.g. 4000x3000 with 612x816: sample 2 gives 2000x1500, sample 4 would give a
        // height of 750 < 816, so sample stays 2.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + imageFile);
        }
        // Capped at 1 so small images are never enlarged; the tighter side decides. Continuing
        // 2000x1500: min(0.306, 0.544) gives 612x459.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // With no destination set, the copy goes beside the source image.
        File dir = new File(destinationDirectoryPath == null ? imageFile.getParent() : destinationDirectoryPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File out = new File(dir, compressedFileName);
        // A file of the same name is overwritten, and the stream closes even if compress throws.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }
}
