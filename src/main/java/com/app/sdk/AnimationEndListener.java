/*
 * Relays an animation's end to an AnimationCallback, then clears the owning AppLaunchContainer's
 * animating flag, so the callback runs before the flag is cleared.
 */
package com.app.sdk;

import android.view.animation.Animation;

public class AnimationEndListener extends AppLaunchContainer.AnimationListenerAdapter {

    public final AnimationCallback callback;

    public final AppLaunchContainer container;

    public AnimationEndListener(AppLaunchContainer appLaunchContainer, AnimationCallback animationCallback) {
        // The qualified super call binds this adapter to the given container instance, passing
        // null to the adapter's own constructor.
        appLaunchContainer.super(null);
        this.container = appLaunchContainer;
        this.callback = animationCallback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.callback.onAnimationFinished();
        AppLaunchContainer.setAnimating(this.container, false);
    }
}
