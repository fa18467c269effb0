/*
 * Routes taps on the close-sign button to onCloseSignClick. Butter Knife's debouncing base drops
 * repeat taps until a runnable posted to the view enables clicks again.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_close_sign of AccountBankDetailActivity: calls its onCloseSignClick.
 */
class CloseSignClickListener extends DebouncingOnClickListener {

    private final AccountBankDetailActivity target;

    CloseSignClickListener(AccountBankDetailActivity_ViewBinding binding, AccountBankDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCloseSignClick(v);
    }
}
