/*
 * Forwards a tap on the confirm button to target.onConfirmClick with the view; the debouncing base
 * class drops quick repeat taps before doClick runs.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_modify_login_confirm of UpdateLoginPasswordActivity: calls its onConfirmClick.
 */
class UpdatePasswordClickListener extends DebouncingOnClickListener {

    private final UpdateLoginPasswordActivity target;

    UpdatePasswordClickListener(UpdateLoginPasswordActivity_ViewBinding binding, UpdateLoginPasswordActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onConfirmClick(v);
    }
}
