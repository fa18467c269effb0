package com.lorravex.zl.view.activity.user;

import android.view.View;

/**
 * The login screen's close button: leaves it as cancelled, like the back key.
 */
class LoginBackClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close(true);
    }
}
