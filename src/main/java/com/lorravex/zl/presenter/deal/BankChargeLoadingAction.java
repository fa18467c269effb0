/*
 * Action0 that runs when the bank recharge request is subscribed, calling showLoading(false) on
 * the presenter's view before the request goes out.
 */
package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

class BankChargeLoadingAction implements Action0 {
    final BalanceRechargePresenter presenter;
    
    BankChargeLoadingAction(BalanceRechargePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
