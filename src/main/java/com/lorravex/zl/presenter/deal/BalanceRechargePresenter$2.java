package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

/**
 * Shows loading as the standard card recharge request is subscribed.
 */
class BalanceRechargePresenter$2 implements Action0 {
    final BalanceRechargePresenter presenter;
    
    BalanceRechargePresenter$2(BalanceRechargePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
