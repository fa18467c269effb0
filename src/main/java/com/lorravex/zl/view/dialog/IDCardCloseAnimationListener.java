package com.lorravex.zl.view.dialog;

import android.view.animation.Animation;

/**
 * The ID card date dialog goes once its closing slide has run.
 */
class IDCardCloseAnimationListener implements Animation.AnimationListener {

    private final IDCardDateChooseDialog dialog;

    IDCardCloseAnimationListener(IDCardDateChooseDialog dialog) {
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
