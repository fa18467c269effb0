/*
 * Drives one view's vertical offset from a ValueAnimator on the register screen, applying each
 * frame's animated value as translationY.
 */
package com.lorravex.zl.view.activity.user;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view vertically to each value of the animator.
 */
class TranslationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final RegisterActivity activity;
    private final View view;

    TranslationAnimatorUpdateListener(RegisterActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator, as ofFloat gives; another value type would throw
        // ClassCastException here.
        view.setTranslationY((Float) animation.getAnimatedValue());
    }
}
