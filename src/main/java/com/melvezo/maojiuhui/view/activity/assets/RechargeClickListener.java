/*
 * Forwards a debounced click from the balance screen's binding to
 * BalanceDetailActivity.onBtnClick, passing the clicked view on unchanged.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by BalanceDetailActivity_ViewBinding: calls BalanceDetailActivity.onBtnClick.
 */
class RechargeClickListener extends DebouncingOnClickListener {
    final BalanceDetailActivity_ViewBinding binding;
    final BalanceDetailActivity target;

    RechargeClickListener(BalanceDetailActivity_ViewBinding binding, BalanceDetailActivity target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * The override is doClick, not onClick, because DebouncingOnClickListener's onClick drops
     * rapid repeat taps before it calls doClick.
     */
    @Override
    public void doClick(View v) {
        target.onBtnClick(v);
    }
}
