/*
 * Forwards a tap to target.onResetOldBank with the tapped view; the debouncing base class drops
 * quick repeat taps, so only an accepted tap reaches doClick.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tr_modify_deal_password of DealPasswordForgetActivity: calls its onResetOldBank.
 */
class ResetOldBankClickListener extends DebouncingOnClickListener {

    private final DealPasswordForgetActivity target;

    ResetOldBankClickListener(DealPasswordForgetActivity_ViewBinding binding, DealPasswordForgetActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onResetOldBank(v);
    }
}
