/*
 * Copies each animated value into the view's vertical translation. The animator must produce Float
 * values, because getAnimatedValue is cast to Float.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view up or down with the animator's value.
 */
class TranslationYAnimator implements ValueAnimator.AnimatorUpdateListener {
    final BuyWineActivity activity;
    final View view;

    TranslationYAnimator(BuyWineActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // An animator built with integer values would throw ClassCastException on its first frame
        // at this cast.
        view.setTranslationY((Float) animation.getAnimatedValue());
    }
}
