/*
 * Retry click for the logistics trace: the same loadListData(0, 0, ...) as the pull refresh, with
 * the trailing flags reversed to false, true.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * Retry of the logistics trace.
 */
class ExpressRetryListener implements View.OnClickListener {
    final ExpressWineDetailActivity owner;

    ExpressRetryListener(ExpressWineDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.loadListData(0, 0, false, true);
    }
}
