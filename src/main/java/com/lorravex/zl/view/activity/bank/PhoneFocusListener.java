package com.lorravex.zl.view.activity.bank;

import android.view.View;

/**
 * The reserved-mobile field of the HC account form: on focus the masked prefill is cleared so that
 * another number can be typed; left as it is, the commit uses the user's own mobile.
 */
class PhoneFocusListener implements View.OnFocusChangeListener {

    private final AddHCAccountActivity activity;

    PhoneFocusListener(AddHCAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.etBankPhone.getText().toString().contains("*")) {
            activity.etBankPhone.setText("");
        }
    }
}
