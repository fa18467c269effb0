/*
 * Pull-to-refresh for ExpressWineDetailActivity's logistics trace: calls the presenter's
 * loadListData with 0, 0 and trailing flags true, false; the retry click passes false, true.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of the logistics trace.
 */
class ExpressRefreshListener implements OnRefreshListener {
    final ExpressWineDetailActivity owner;

    ExpressRefreshListener(ExpressWineDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        owner.presenter.loadListData(0, 0, true, false);
    }
}
