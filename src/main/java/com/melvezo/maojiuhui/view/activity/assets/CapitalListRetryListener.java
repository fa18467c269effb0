/*
 * Retry click for the fund flow: the same presenter load as the pull refresh with the fragment's
 * current filters, but with the trailing flags false, true.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * Retry of the fund flow.
 */
class CapitalListRetryListener implements View.OnClickListener {
    final CapitalListFragment owner;

    CapitalListRetryListener(CapitalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.loadListData(owner.accountId, owner.bizType, owner.startDate, owner.endDate, false, true);
    }
}
