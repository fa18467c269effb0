/*
 * Hands taps on the offline recharge's commit button to OnClickCommit. With Butter Knife's
 * debouncing, taps that arrive before clicks are enabled again are dropped instead of calling it
 * twice.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_commit of BalanceRechargeOfflineActivity: calls its OnClickCommit.
 */
class OfflineCommitClickListener extends DebouncingOnClickListener {

    private final BalanceRechargeOfflineActivity target;

    OfflineCommitClickListener(BalanceRechargeOfflineActivity_ViewBinding binding, BalanceRechargeOfflineActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnClickCommit(v);
    }
}
