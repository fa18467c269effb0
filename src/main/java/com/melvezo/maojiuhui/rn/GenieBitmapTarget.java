package com.melvezo.maojiuhui.rn;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.sdk.BitmapTarget;
import com.app.sdk.ImageTransition;

public class GenieBitmapTarget extends BitmapTarget<Bitmap> {
    public final GenieBitmapTask task;

    public GenieBitmapTarget(GenieBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
        task.module.genieBitmap(resource, task.codeUrl, task.promise);
    }
}
