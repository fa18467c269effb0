/*
 * Shared by the balance-record and capital-list screens. Each constructor sets one target and sets
 * the other to null, and doClick sends the debounced click, with the clicked view, to
 * onStartDateBtn of the target that is set.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click bound by BalanceRecordListActivity_ViewBinding or CapitalListActivity_ViewBinding: calls
 * onStartDateBtn of the screen it was made for.
 */
class StartDateClickListener extends DebouncingOnClickListener {
    final Object binding;
    final BalanceRecordListActivity balanceTarget;
    final CapitalListActivity capitalTarget;

    StartDateClickListener(BalanceRecordListActivity_ViewBinding binding, BalanceRecordListActivity target) {
        this.binding = binding;
        this.balanceTarget = target;
        this.capitalTarget = null;
    }

    StartDateClickListener(CapitalListActivity_ViewBinding binding, CapitalListActivity target) {
        this.binding = binding;
        this.balanceTarget = null;
        this.capitalTarget = target;
    }

    @Override
    public void doClick(View v) {
        // The null check picks the screen; an instance built by the second constructor always has
        // a null balance target, so it always takes the else branch.
        if (balanceTarget != null) {
            balanceTarget.onStartDateBtn(v);
        } else {
            capitalTarget.onStartDateBtn(v);
        }
    }
}
