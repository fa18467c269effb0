/*
 * Only onTextChanged acts; the before and after callbacks are left empty.
 */
package com.lorravex.zl.view.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the password field's clear icon while it has focus and holds text.
 */
class PasswordTextWatcher implements TextWatcher {

    private final PasswordBaseInput input;

    PasswordTextWatcher(PasswordBaseInput input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unfocused fields are skipped, so text set in code while the field lacks focus does not
        // touch the icon.
        if (input.focused) {
            // Empty text hides the icon, for example after the last character is deleted.
            input.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
