/*
 * Action0 that runs when the YMT bank recharge request is subscribed, calling showLoading(false)
 * on the presenter's view before the request goes out.
 */
package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

class BankChargeYmtLoadingAction implements Action0 {
    final BalanceRechargePresenter presenter;
    
    BankChargeYmtLoadingAction(BalanceRechargePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
