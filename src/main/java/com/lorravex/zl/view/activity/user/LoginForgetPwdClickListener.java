/*
 * Routes the forgot-password text tap on the login screen to onForgetPwd; the static debounce flag
 * also blocks it right after any other debounced tap.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_forget_pwd of LoginActivity: calls its onForgetPwd.
 */
class LoginForgetPwdClickListener extends DebouncingOnClickListener {

    private final LoginActivity target;

    LoginForgetPwdClickListener(LoginActivity_ViewBinding binding, LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onForgetPwd(v);
    }
}
