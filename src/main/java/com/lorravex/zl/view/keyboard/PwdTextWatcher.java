/*
 * Ties the enabled state of the password keyboard's confirm button to whether any password is
 * typed.
 */
package com.lorravex.zl.view.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the password dialog's confirm button once something is typed.
 */
class PwdTextWatcher implements TextWatcher {

    private final PopEnterPassword dialog;

    PwdTextWatcher(PopEnterPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so deleting back to empty disables the button again;
        // ConfirmClickListener still checks for an empty password on its own.
        dialog.keyboardView.getBtnConfirm().setEnabled(s.length() > 0);
    }
}
