/*
 * Glide transcoder that turns a decoded Bitmap into compressed image bytes: JPEG at quality 100
 * unless another format and quality are given.
 */
package com.app.sdk;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    private final Bitmap.CompressFormat compressFormat;
    /**
     * Passed straight to Bitmap.compress, which takes 0 to 100 and ignores it for lossless formats
     * such as PNG.
     */
    private final int quality;

    public BitmapTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> rscBitmap, @NonNull Options options) {
        final ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        final Bitmap bitmap = rscBitmap.get();
        bitmap.compress(compressFormat, quality, byteArrayOS);
        // The bitmap resource is released only after compress has written into the stream, since
        // the bitmap must not be used once recycled.
        rscBitmap.recycle();
        return new BytesResource(byteArrayOS.toByteArray());
    }
}
