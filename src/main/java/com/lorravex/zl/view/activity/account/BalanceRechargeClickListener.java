/*
 * Sends a tap on the recharge button to target.onRechargeClick with the view; the debouncing base
 * class ignores rapid repeat taps before calling doClick.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_go_recharge of BalanceDetailActivity: calls its onRechargeClick.
 */
class BalanceRechargeClickListener extends DebouncingOnClickListener {

    private final BalanceDetailActivity target;

    BalanceRechargeClickListener(BalanceDetailActivity_ViewBinding binding, BalanceDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onRechargeClick(v);
    }
}
