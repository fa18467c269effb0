package com.app.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Each bitmap is wrapped in a BitmapDrawable built with the view's resources, so it takes the
 * display density.
 */
public class BitmapThumbnailImageViewTarget extends com.bumptech.glide.request.target.ThumbnailImageViewTarget<Bitmap> {
    public BitmapThumbnailImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Deprecated
    public BitmapThumbnailImageViewTarget(ImageView imageView, boolean enabled) {
        super(imageView, enabled);
    }

    @Override
    public Drawable getDrawable(Bitmap bitmap) {
        return new BitmapDrawable(this.view.getResources(), bitmap);
    }
}
