package com.lorravex.zl.view.activity.bank;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling the account picker reloads the bound cards from the server.
 */
class RefreshListener implements OnRefreshListener {

    private final BankAccountSelectActivity activity;

    RefreshListener(BankAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.presenter.refresh(false);
    }
}
