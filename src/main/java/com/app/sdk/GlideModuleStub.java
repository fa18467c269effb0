package com.app.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Registers nothing by default. Subclasses override registerComponents to add components.
 */
public abstract class GlideModuleStub implements ComponentRegistrar {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull ImageLoader imageLoader, @NonNull Registry registry) {
    }
}
