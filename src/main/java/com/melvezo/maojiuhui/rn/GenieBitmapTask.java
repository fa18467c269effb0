/*
 * Holds one invite-poster request and, when run, asks Glide to load imgUrl as a bitmap, scoped to
 * the current activity. The result goes to a GenieBitmapTarget that reads this task's module,
 * codeUrl and promise.
 */
package com.melvezo.maojiuhui.rn;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.Promise;

public class GenieBitmapTask implements Runnable {
    public final InviteFriendModule module;
    public final String imgUrl;
    public final String codeUrl;
    public final Promise promise;

    public GenieBitmapTask(InviteFriendModule module, String imgUrl, String codeUrl, Promise promise) {
        this.module = module;
        this.imgUrl = imgUrl;
        this.codeUrl = codeUrl;
        this.promise = promise;
    }

    @Override
    public void run() {
        // InviteFriendModule posts this task through runOnUiThread, so the Glide request starts on
        // the UI thread.
        Glide.with(module.reactContext.getCurrentActivity()).asBitmap().load(imgUrl).into(new GenieBitmapTarget(this));
    }
}
