/*
 * Static helpers that build Android view animations and start them on a given view; each start
 * call creates a new animation, so calls share no state.
 */
package com.lorravex.zl.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * View animations that keep their end state: translations measured in the view's own size, and
 * fades.
 */
public class AnimationUtil {

    public static Animation createTranslateSelfAnimation(float fromX, float toX, float fromY, float toY, long duration) {
        // RELATIVE_TO_SELF makes each value a fraction of the view's own size: fromX 0 to toX 1 on
        // a 200 px wide view moves it 200 px right.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // Fill-after keeps the view drawn at its end position, though its layout bounds stay where
        // they were.
        animation.setFillAfter(true);
        return animation;
    }

    public static void startTranslateSelfAnimation(float fromX, float toX, float fromY, float toY, long duration, View view) {
        view.startAnimation(createTranslateSelfAnimation(fromX, toX, fromY, toY, duration));
    }

    public static void startAlphaAnimation(float from, float to, long duration, View view) {
        // Alpha 1 is opaque and 0 invisible, so 1 to 0 fades the view out and fill-after keeps it
        // hidden.
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /** A listener whose callbacks do nothing until overridden. */
    public static class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
