/*
 * Forwards each pull-to-refresh gesture on the card list to the activity's presenter, calling
 * refresh with false to reload the bound cards from the server.
 */
package com.lorravex.zl.view.activity.bank;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling the card list reloads it from the server.
 */
class BankRefreshListener implements OnRefreshListener {

    private final AccountBankListActivity activity;

    BankRefreshListener(AccountBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.presenter.refresh(false);
    }
}
