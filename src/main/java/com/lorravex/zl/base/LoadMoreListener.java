/*
 * Sets the activity's loadMore flag, advances pageIndex by one and asks the presenter for that
 * page at pageSize.
 */
package com.lorravex.zl.base;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Loading more: asks for the next page, which is appended.
 */
class LoadMoreListener implements OnLoadmoreListener {

    private final BaseRefreshActivity<?> activity;

    LoadMoreListener(BaseRefreshActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        activity.loadMore = true;
        // The index goes up before the request, so after a refresh to page 1 the first load-more
        // asks for page 2.
        activity.pageIndex++;
        activity.presenter.loadListData(activity.pageIndex, activity.pageSize, true, false);
    }
}
