/*
 * Forwards a tap to target.onAddNewBank with the tapped view; the debouncing base class drops
 * quick repeat taps, and only an accepted tap reaches doClick.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tr_setting_deal_password of DealPasswordForgetActivity: calls its onAddNewBank.
 */
class AddNewBankClickListener extends DebouncingOnClickListener {

    private final DealPasswordForgetActivity target;

    AddNewBankClickListener(DealPasswordForgetActivity_ViewBinding binding, DealPasswordForgetActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onAddNewBank(v);
    }
}
