/*
 * Dismisses the given DialogFragment when the animation it listens to ends, so the closing slide
 * plays to the end before the dialog is removed.
 */
package com.lorravex.zl.view.dialog;

import android.support.v4.app.DialogFragment;
import android.view.animation.Animation;

import com.lorravex.zl.util.AnimationUtil;

/**
 * A date dialog goes once its closing slide has run.
 */
public class DatePickerCloseAnimationListener extends AnimationUtil.BaseAnimationListener {

    private final DialogFragment dialog;

    public DatePickerCloseAnimationListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state-loss variant does not throw if the host has already saved its state when the
        // animation ends.
        dialog.dismissAllowingStateLoss();
    }
}
