/*
 * Action0 that runs when the YMT offline recharge submit is subscribed, calling showLoading(false)
 * on the presenter's view before the request goes out.
 */
package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

class OfflineChargeYmtLoadingAction implements Action0 {
    final BalanceRechargeOfflinePresenter presenter;
    
    OfflineChargeYmtLoadingAction(BalanceRechargeOfflinePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
