/*
 * Retry click for the history transfer records: reloads with the fragment's current account,
 * business type and date range, passing the trailing flags as false, true, the reverse of the pull
 * refresh.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * Retry of the history transfer records.
 */
class BalanceRecordHistoryRetryListener implements View.OnClickListener {
    final BalanceRecordListFragment owner;

    BalanceRecordHistoryRetryListener(BalanceRecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.loadHistoryListData(owner.accountId, owner.bizType, owner.startDate, owner.endDate, false, true);
    }
}
