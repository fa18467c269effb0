package com.lorravex.zl.view.activity.account;

import android.view.View;

import com.bridelia.utils.StringUtil;

/**
 * The reserved-phone field of UserAuthenticationActivity: gaining focus clears the masked number so
 * a new one can be typed; leaving it empty puts the masked number back.
 */
class BankPhoneFocusListener implements View.OnFocusChangeListener {

    private final UserAuthenticationActivity activity;

    BankPhoneFocusListener(UserAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = activity.etBankPhone.getText().toString();
        if (hasFocus) {
            if (text.contains("*")) {
                activity.etBankPhone.setText("");
            }
        } else if (StringUtil.isEmpty(text) && activity.maskedPhone != null) {
            activity.etBankPhone.setText(activity.maskedPhone);
        }
    }
}
