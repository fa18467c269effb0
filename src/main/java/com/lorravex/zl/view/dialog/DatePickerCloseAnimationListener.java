package com.lorravex.zl.view.dialog;

import android.view.animation.Animation;

/**
 * The month picker goes once its closing slide has run.
 */
class DatePickerCloseAnimationListener implements Animation.AnimationListener {

    private final DatePickerDialog dialog;

    DatePickerCloseAnimationListener(DatePickerDialog dialog) {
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
