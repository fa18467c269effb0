package com.lorravex.zl.view.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh of the consumption records: page 1 again, keeping the time filter.
 */
class ConsumeRefreshListener implements OnRefreshListener {
    private final ConsumeOrderRecordFragment owner;

    ConsumeRefreshListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        owner.loadMoreMode = false;
        owner.refresh(false, false);
    }
}
