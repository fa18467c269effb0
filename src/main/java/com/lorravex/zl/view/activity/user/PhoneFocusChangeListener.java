package com.lorravex.zl.view.activity.user;

import android.text.TextUtils;
import android.view.View;

/**
 * The bank phone field: focus clears the masked account mobile so a new number can be typed;
 * leaving it empty puts the masked mobile back.
 */
class PhoneFocusChangeListener implements View.OnFocusChangeListener {

    private final BindingCardActivity activity;

    PhoneFocusChangeListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = activity.etBankPhone.getText().toString();
        if (hasFocus && text.contains("*")) {
            activity.etBankPhone.setText("");
        } else if (!hasFocus && TextUtils.isEmpty(text) && activity.maskedMobile != null) {
            activity.etBankPhone.setText(activity.maskedMobile);
        }
    }
}
