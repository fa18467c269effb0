package com.melvezo.maojiuhui.common.date;

import android.view.animation.Animation;

/**
 * The dialog goes once its closing slide has run.
 */
class CloseAnimationListener implements Animation.AnimationListener {
    final DateChooseDialog dialog;

    CloseAnimationListener(DateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
