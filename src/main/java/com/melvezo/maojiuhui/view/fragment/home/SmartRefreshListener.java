package com.melvezo.maojiuhui.view.fragment.home;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh on the home page: reloads banner, recommendations and bulletins from the server.
 */
class SmartRefreshListener implements OnRefreshListener {
    final HomeFragment fragment;

    SmartRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.presenter.loadRemote();
    }
}
