/*
 * Loads images for the customer-service SDK's UnicornImageLoader through Glide and reports each
 * result to the caller's listener. Only the asynchronous path fetches anything.
 */
package com.app.sdk;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class ContextImageLoader implements UnicornImageLoader {

    private Context context;

    public ContextImageLoader(Context context) {
        // Holding the application context lets Glide.with tie requests to the application rather
        // than to an activity that may be destroyed first.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int maxWidth, int maxHeight, final ImageLoaderListener loaderListener) {
        // Integer.MIN_VALUE is Glide's original-size marker, so the bitmap keeps its full size
        // unless both limits are positive. For example, 200x0 still loads at full size.
        int resizeWidth = Integer.MIN_VALUE;
        int resizeHeight = Integer.MIN_VALUE;

        // 注意，重新定义图片尺寸可能使传入的 ImageLoaderListener _接收_到的不是原图，这是可能的
        if (maxWidth > 0 && maxHeight > 0) {
            resizeWidth = maxWidth;
            resizeHeight = maxHeight;
        }
        Glide.with(context).asBitmap().load(uri).into(new SimpleTarget<Bitmap>(resizeWidth, resizeHeight) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A null listener is allowed, and the result is then dropped.
                if (loaderListener != null) {
                    loaderListener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (loaderListener != null) {
                    // Glide's error drawable is not passed on; the listener gets a new exception
                    // that names the URI that failed.
                    loaderListener.onLoadFailed(new Exception("image load failed: " + uri));
                }
            }
        });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int maxWidth, int maxHeight) {
        return null;
    }
}
