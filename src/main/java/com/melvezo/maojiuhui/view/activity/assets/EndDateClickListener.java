/*
 * One debounced end-date click handler shared by two screens: each constructor sets one target and
 * leaves the other null, and doClick forwards the tap to onEndDateBtn of whichever target is set.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by BalanceRecordListActivity_ViewBinding or CapitalListActivity_ViewBinding: calls
 * onEndDateBtn of the screen it was made for.
 */
class EndDateClickListener extends DebouncingOnClickListener {
    final Object binding;
    final BalanceRecordListActivity balanceTarget;
    final CapitalListActivity capitalTarget;

    EndDateClickListener(BalanceRecordListActivity_ViewBinding binding, BalanceRecordListActivity target) {
        this.binding = binding;
        this.balanceTarget = target;
        this.capitalTarget = null;
    }

    EndDateClickListener(CapitalListActivity_ViewBinding binding, CapitalListActivity target) {
        this.binding = binding;
        this.balanceTarget = null;
        this.capitalTarget = target;
    }

    @Override
    public void doClick(View v) {
        // Each constructor sets exactly one target, so a null balance target means the capital
        // screen made this listener.
        if (balanceTarget != null) {
            balanceTarget.onEndDateBtn(v);
        } else {
            capitalTarget.onEndDateBtn(v);
        }
    }
}
