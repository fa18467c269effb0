package com.melvezo.maojiuhui.view.activity.assets;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh on the assets tab: reloads the user, the balance and the wines.
 */
class AssetsRefreshListener implements OnRefreshListener {
    final AssetsFragment fragment;

    AssetsRefreshListener(AssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.presenter.refreshData();
    }
}
