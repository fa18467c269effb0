/*
 * Completes one recommend-poster request after Glide's load ends. The loaded bitmap becomes the
 * product image and is drawn over the task's bundled background in generateRecommendBitmap. A
 * failed load resolves the promise with an empty map.
 */
package com.melvezo.maojiuhui.rn;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.facebook.react.bridge.Arguments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class RecommendBitmapTarget extends SimpleTarget<Bitmap> {
    public final RecommendBitmapTask task;

    public RecommendBitmapTarget(RecommendBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Resolving an empty map instead of rejecting means JavaScript sees the same result as
        // when no QR code could be made.
        super.onLoadFailed(errorDrawable);
        task.promise.resolve(Arguments.createMap());
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        task.module.generateRecommendBitmap(task.bgBitmap, resource, task.sharePoster, task.promise);
    }
}
