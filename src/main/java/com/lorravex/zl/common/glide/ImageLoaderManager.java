/*
 * Wraps Glide calls that load URLs into views or targets, each with its own placeholder, cache
 * strategy and transformation. getInstance hands out a single instance that holds no state, so
 * every method builds an independent Glide request. Most requests are bound to the application
 * context in MyApplicationContext, so Glide ties them to the application's lifetime rather than to
 * the screen showing the image. showSourceImage and getBitmapImageCache use the passed context
 * instead.
 */
package com.lorravex.zl.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 加载图片
 */
public class ImageLoaderManager {
    private static ImageLoaderManager instance = null;

    private ImageLoaderManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void showImage(String url,ImageView view) {
        // The default placeholder and error image depend on whether the configured platform id
        // string equals MyApplicationContext.PLATFORM_ID.
        int resourceId = MyApplicationContext.PLATFORM_ID.equals(MyApplicationContext.context.getString(R.string.config_platform_id))?R.mipmap.ic_xftmrt:R.mipmap.ic_wjzwt;
        showImage(url, view, resourceId);
    }

    public void showImage(String url,ImageView view, int errorResId) {
        // The same resource is shown while loading and on failure, and dontAnimate shows the
        // bitmap without a transition.
        Glide.with(MyApplicationContext.context)
                .asBitmap()
                .load(url)
                .placeholder(errorResId)
                .error(errorResId)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存源文件和转换后的文件
                .into(view);
    }

    /**
     * 仅仅显示广告图片 , 占位符根据项目显示不同的
     */
    public void showAdvertiseImage(Context context, String url, ImageView view) {
        // Cross-fades over 500 ms and caches only the downloaded source, so each display re-runs
        // fitCenter on the cached original.
        Glide.with(MyApplicationContext.context)
                .load(url)
                .placeholder(MyApplicationContext.PLATFORM_ID.equals(context.getString(R.string.config_platform_id))?R.mipmap.ic_xftmrt:R.mipmap.ic_wjzwt)
                .error(MyApplicationContext.PLATFORM_ID.equals(context.getString(R.string.config_platform_id))?R.mipmap.ic_xftmrt:R.mipmap.ic_wjzwt)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .diskCacheStrategy(DiskCacheStrategy.DATA)// 只缓存原来分辨率的图片
                .into(view);
    }
    /**
     * 根据url返回缓存在本地图片的路径
     */
    public String setCacheToDisk(String url) throws ExecutionException, InterruptedException {
        // Blocks the calling thread on future.get until Glide has downloaded the original file, so
        // it must be called off the main thread; a failed download surfaces as ExecutionException.
        FutureTarget<File> future = Glide
                .with(MyApplicationContext.context)
                .downloadOnly()
                .load(url)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File cacheFile = future.get();
        return cacheFile.getAbsolutePath();
    }

    /**
     * 显示大图，缓存原分辨率
     */
    public void showSourceImage(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)// 只缓存原来分辨率的图片
                .into(view);
    }

    /**
     * 显示大图，缓存原分辨率
     */
    public void showSourceImage(Context context,String url, ImageView view , int error ) {
        // Same as the overload above, but shows the given resource while loading and on failure.
        Glide.with(context)
                .load(url)
                .placeholder(error)
                .error(error)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)// 只缓存原来分辨率的图片
                .into(view);
    }

    /**
     * 加载自定义Target
     */
    public void loadImage(Context context, String url, Target target) {
        // The caller's Target receives the result, so sizing and display are up to it.
        Glide.with(MyApplicationContext.context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)// 只缓存原来分辨率的图片
                .into(target);
    }

    /**
     * 获取Bitmap
     */
    public void getBitmapImage(Context context, String url, Target<Bitmap> target) {
        // No cache strategy is set, so Glide's default disk caching applies.
        Glide.with(MyApplicationContext.context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * 获取Bitmap
     */
    public void getBitmapImageCache(Context context, String url, Target<Bitmap> target) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)// 只缓存原来分辨率的图片
                .into(target);
    }

    /**
     * 显示四角均为圆角的图片
     */
    public void showCornersImage(Context context, String url, ImageView view, int radius) {
        // RESOURCE caches the rounded result rather than the source, so a repeat load with the
        // same radius can skip the transformation.
        Glide.with(MyApplicationContext.context).load(url).transition(DrawableTransitionOptions.withCrossFade(500))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new RoundedCornersTransformation(MyApplicationContext.context, radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(view);
    }

    public void showCornersImage(String url, ImageView view, int radius,
            RoundedCornersTransformation.CornerType typeAll) {
        // Falls back to R.mipmap.ic_lmtmrt as the placeholder.
        showCornersImage(url, view, radius, typeAll, R.mipmap.ic_lmtmrt);
    }

    public void showCornersImage(String url, ImageView view, int radius, RoundedCornersTransformation.CornerType type, int resId) {
        Glide.with(MyApplicationContext.context)
                .load(url)
                .fitCenter()
                .placeholder(resId)
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)// 只缓存原来分辨率的图片
                .transform(new RoundedCornersTransformation(MyApplicationContext.context, radius, 0, type))
                .into(view);
    }
}
