/*
 * Shows the soft keyboard for the tapped field when the field is clicked, using the input method
 * service taken from the owning edit-profile activity.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap on the field brings up the keyboard for it.
 */
class EditTextClickListener implements View.OnClickListener {
    private final UserProfileEditItemActivity activity;

    EditTextClickListener(UserProfileEditItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If getSystemService gives no InputMethodManager, the tap does nothing; SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
