/*
 * Puts the consumption record fragment into load-more mode and asks it for the next page.
 */
package com.lorravex.zl.view.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Load-more of the consumption records: the next older page.
 */
class LoadMoreListener implements OnLoadmoreListener {
    private final ConsumeOrderRecordFragment owner;

    LoadMoreListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The flag is raised before the load, and both refresh listeners lower it again, so it
        // tells which gesture a response belongs to.
        owner.loadMoreMode = true;
        owner.loadNextData();
    }
}
