/*
 * Pull-to-refresh on BalanceRecordListFragment's history transfer records: reloads them through
 * the fragment's presenter with the account, business type and date range the fragment holds at
 * the moment of the pull.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of the history transfer records.
 */
class BalanceRecordHistoryRefreshListener implements OnRefreshListener {
    final BalanceRecordListFragment owner;

    BalanceRecordHistoryRefreshListener(BalanceRecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Trailing flags are true, false here; the retry click passes false, true.
        owner.presenter.loadHistoryListData(owner.accountId, owner.bizType, owner.startDate, owner.endDate, true, false);
    }
}
