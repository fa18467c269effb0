/*
 * Forwards a tap on the confirm button to target.onConfirmClick with the view; the debouncing base
 * class drops quick repeat taps before doClick runs.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_reset_login_confirm of ResetDealPasswordActivity: calls its onConfirmClick.
 */
class ResetDealPasswordClickListener extends DebouncingOnClickListener {

    private final ResetDealPasswordActivity target;

    ResetDealPasswordClickListener(ResetDealPasswordActivity_ViewBinding binding, ResetDealPasswordActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onConfirmClick(v);
    }
}
