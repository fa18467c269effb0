package com.melvezo.maojiuhui.rn;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class GenieBitmapTarget extends SimpleTarget<Bitmap> {
    public final GenieBitmapTask task;

    public GenieBitmapTarget(GenieBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        task.module.genieBitmap(resource, task.codeUrl, task.promise);
    }
}
