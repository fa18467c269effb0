/*
 * Lets a Glide encoder written for Bitmap resources write BitmapDrawable resources to disk. It
 * takes the bitmap out of the drawable and passes it, with the same destination file and options,
 * to the wrapped bitmap encoder.
 */
package com.app.sdk;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {

    private final BitmapPool bitmapPool;
    private final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @Override
    @NonNull
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        // Delegated so the reported strategy matches what the wrapped bitmap encoder actually
        // writes.
        return this.bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> resource, @NonNull File dest, @NonNull Options options) {
        // The bitmap goes into a new BitmapResource tied to the pool only to fit the bitmap
        // encoder's Resource parameter, and that encoder's success flag is returned.
        return this.bitmapEncoder.encode((new BitmapResource(resource.get().getBitmap(), this.bitmapPool)), dest, options);
    }
}
