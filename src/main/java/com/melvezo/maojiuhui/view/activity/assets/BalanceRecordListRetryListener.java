/*
 * Retry click for today's transfer records: the same loadListData call as the pull refresh, 0 and
 * 0 first, with the trailing flags swapped to false, true.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * Retry of today's transfer records.
 */
class BalanceRecordListRetryListener implements View.OnClickListener {
    final BalanceRecordListFragment owner;

    BalanceRecordListRetryListener(BalanceRecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.loadListData(0, 0, false, true);
    }
}
