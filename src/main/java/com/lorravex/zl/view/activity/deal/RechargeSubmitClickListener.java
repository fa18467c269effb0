/*
 * Forwards taps on the online recharge's submit button to onSubmit. Butter Knife's debouncing base
 * lets only the first tap of a burst through until clicks are enabled again.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_recharge_submit of BalanceRechargeActivity: calls its onSubmit.
 */
class RechargeSubmitClickListener extends DebouncingOnClickListener {

    private final BalanceRechargeActivity target;

    RechargeSubmitClickListener(BalanceRechargeActivity_ViewBinding binding, BalanceRechargeActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSubmit(v);
    }
}
