/*
 * Action0 that runs when the offline recharge submit is subscribed, calling showLoading(false) on
 * the presenter's view before the request is sent.
 */
package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

class OfflineChargeLoadingAction implements Action0 {
    final BalanceRechargeOfflinePresenter presenter;
    
    OfflineChargeLoadingAction(BalanceRechargeOfflinePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(false);
    }
}
