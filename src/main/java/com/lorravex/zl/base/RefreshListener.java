/*
 * Resets loadMore and pageIndex to 1 before asking the presenter, so a later load-more continues
 * from page 2.
 */
package com.lorravex.zl.base;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh: reloads the list from its first page.
 */
class RefreshListener implements OnRefreshListener {

    private final BaseRefreshActivity<?> activity;

    RefreshListener(BaseRefreshActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.loadMore = false;
        activity.pageIndex = 1;
        // The last argument is false here, where the error view's retry passes true to show the
        // loading.
        activity.presenter.loadListData(activity.pageIndex, activity.pageSize, false, false);
    }
}
