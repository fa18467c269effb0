package com.lorravex.zl.base;

import android.view.View;

/**
 * "Retry" on the error view: loads the list again from its first page, showing the loading.
 */
class RetryListener implements View.OnClickListener {

    private final BaseRefreshActivity<?> activity;

    RetryListener(BaseRefreshActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMore = false;
        activity.pageIndex = 1;
        activity.presenter.loadListData(activity.pageIndex, activity.pageSize, false, true);
    }
}
