/*
 * Pull-to-refresh for today's transfer records, reloaded through the fragment's presenter.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of today's transfer records.
 */
class BalanceRecordListRefreshListener implements OnRefreshListener {
    final BalanceRecordListFragment owner;

    BalanceRecordListRefreshListener(BalanceRecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Unlike the history load, no account or dates go in: the first two arguments are 0, the
        // flags true, false.
        owner.presenter.loadListData(0, 0, true, false);
    }
}
