package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The pay-code switch changes only after the payment password: the tap is undone, the password is
 * asked for, and the result flips the switch (changePaymentStatusResult).
 */
class PayCodeToggleClickListener implements View.OnClickListener {
    final UserSettingActivity activity;

    PayCodeToggleClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tlbPayCode.setChecked(!activity.tlbPayCode.isChecked());
        activity.passwordPopup = PopEnterPassword.getInstance();
        activity.passwordPopup.setOnInputListenter(new PopEnterPassword.OnInputListener() {
            @Override
            public void onInput(String password, String randomToken) {
                activity.presenter.submitPaymentStatus(password, randomToken);
            }
        });
        activity.passwordPopup.showDialog(activity.getSupportFragmentManager());
    }
}
