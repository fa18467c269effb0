/*
 * Sends the finish tap on the register screen to onSubmitClick; ButterKnife's debouncing base lets
 * the first tap through and blocks further ones until clicks are re-enabled.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_user_register_password_finish of RegisterActivity: calls its onSubmitClick.
 */
class RegisterSubmitClickListener extends DebouncingOnClickListener {

    private final RegisterActivity target;

    RegisterSubmitClickListener(RegisterActivity_ViewBinding binding, RegisterActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSubmitClick(v);
    }
}
