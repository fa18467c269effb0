/*
 * Calls onLogin on the login screen when its button passes ButterKnife's debounce, so a double tap
 * issues one login attempt rather than two.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_login of LoginActivity: calls its onLogin.
 */
class LoginClickListener extends DebouncingOnClickListener {

    private final LoginActivity target;

    LoginClickListener(LoginActivity_ViewBinding binding, LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onLogin(v);
    }
}
