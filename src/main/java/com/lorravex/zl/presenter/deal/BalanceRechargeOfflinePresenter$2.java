package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

/**
 * Runs on subscribe to show loading before the standard submit request.
 */
class BalanceRechargeOfflinePresenter$2 implements Action0 {
    final BalanceRechargeOfflinePresenter presenter;
    
    BalanceRechargeOfflinePresenter$2(BalanceRechargeOfflinePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
