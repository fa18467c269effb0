/*
 * Pull-to-refresh for CapitalListFragment: reloads the fund flow through its presenter with the
 * account, business type and date range the fragment holds when pulled.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of the fund flow.
 */
class CapitalListRefreshListener implements OnRefreshListener {
    final CapitalListFragment owner;

    CapitalListRefreshListener(CapitalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Trailing flags true, false; the retry click passes false, true.
        owner.presenter.loadListData(owner.accountId, owner.bizType, owner.startDate, owner.endDate, true, false);
    }
}
