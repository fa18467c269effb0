package com.melvezo.maojiuhui.rn;

import com.bumptech.glide.Glide;
import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.melvezo.maojiuhui.share.ShareV1;

public class RecommendBitmapTask implements Runnable {
    public final InviteFriendModule module;
    public final ShareV1 shareV1;
    public final Bitmap bgBitmap;
    public final Promise promise;

    public RecommendBitmapTask(InviteFriendModule module, ShareV1 shareV1, Bitmap bgBitmap, Promise promise) {
        this.module = module;
        this.shareV1 = shareV1;
        this.bgBitmap = bgBitmap;
        this.promise = promise;
    }

    @Override
    public void run() {
        Glide.with(module.reactContext.getCurrentActivity()).asBitmap().load(shareV1.getImgUrl()).into(new RecommendBitmapTarget(this));
    }
}
