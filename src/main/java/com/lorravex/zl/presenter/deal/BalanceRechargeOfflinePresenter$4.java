package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

/**
 * Runs on subscribe to show loading before the YMT submit request.
 */
class BalanceRechargeOfflinePresenter$4 implements Action0 {
    final BalanceRechargeOfflinePresenter presenter;
    
    BalanceRechargeOfflinePresenter$4(BalanceRechargeOfflinePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
