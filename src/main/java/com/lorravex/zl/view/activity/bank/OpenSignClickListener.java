/*
 * Passes taps on the open-sign button to onOpenSignClick. Butter Knife's debouncing base class
 * keeps a rapid double tap from calling it twice.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_open_sign of AccountBankDetailActivity: calls its onOpenSignClick.
 */
class OpenSignClickListener extends DebouncingOnClickListener {

    private final AccountBankDetailActivity target;

    OpenSignClickListener(AccountBankDetailActivity_ViewBinding binding, AccountBankDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onOpenSignClick(v);
    }
}
