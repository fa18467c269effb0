/*
 * Carries one getRecommendInfo request: the module, the poster fields, the decoded background and
 * the promise. When run, it has Glide load the poster's image URL into a RecommendBitmapTarget,
 * scoped to the current activity.
 */
package com.melvezo.maojiuhui.rn;

import com.bumptech.glide.Glide;
import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.melvezo.maojiuhui.share.SharePosterVO;

public class RecommendBitmapTask implements Runnable {
    public final InviteFriendModule module;
    public final SharePosterVO sharePoster;
    /**
     * The background is decoded before this task exists, so the download only supplies the product
     * image.
     */
    public final Bitmap bgBitmap;
    public final Promise promise;

    public RecommendBitmapTask(InviteFriendModule module, SharePosterVO sharePoster, Bitmap bgBitmap, Promise promise) {
        this.module = module;
        this.sharePoster = sharePoster;
        this.bgBitmap = bgBitmap;
        this.promise = promise;
    }

    @Override
    public void run() {
        Glide.with(module.reactContext.getCurrentActivity()).asBitmap().load(sharePoster.getImgUrl()).into(new RecommendBitmapTarget(this));
    }
}
