/*
 * Sends a tap on the draw button to target.onDrawBalanceClick with the view; the debouncing base
 * class ignores rapid repeat taps before calling doClick.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_go_draw_balance of BalanceDetailActivity: calls its onDrawBalanceClick.
 */
class BalanceDrawClickListener extends DebouncingOnClickListener {

    private final BalanceDetailActivity target;

    BalanceDrawClickListener(BalanceDetailActivity_ViewBinding binding, BalanceDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onDrawBalanceClick(v);
    }
}
