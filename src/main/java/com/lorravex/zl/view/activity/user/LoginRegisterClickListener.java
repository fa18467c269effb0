/*
 * Routes the register text on the login screen to onRegister through ButterKnife's debounce, which
 * passes the first tap and drops taps until its re-enable post runs.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_register of LoginActivity: calls its onRegister.
 */
class LoginRegisterClickListener extends DebouncingOnClickListener {

    private final LoginActivity target;

    LoginRegisterClickListener(LoginActivity_ViewBinding binding, LoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onRegister(v);
    }
}
