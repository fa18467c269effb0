package com.lorravex.zl.view.activity.user;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The payment password that confirms the new phone: sends the number, its SMS code and the
 * encrypted password with its token.
 */
class PasswordInputListener implements PopEnterPassword.OnInputListener {

    private final NewLoginPhoneSetActivity activity;
    private final String mobile;
    private final String smsCode;

    PasswordInputListener(NewLoginPhoneSetActivity activity, String mobile, String smsCode) {
        this.activity = activity;
        this.mobile = mobile;
        this.smsCode = smsCode;
    }

    @Override
    public void onInput(String password, String randomToken) {
        activity.presenter.validateLoginPhone(activity.presenter.getValidateParams(mobile, smsCode, password, randomToken));
    }
}
