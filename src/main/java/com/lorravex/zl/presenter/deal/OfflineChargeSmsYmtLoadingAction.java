/*
 * Action0 that runs when the YMT offline recharge SMS request is subscribed, passing true to
 * showLoading on the presenter's view.
 */
package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

class OfflineChargeSmsYmtLoadingAction implements Action0 {
    final BalanceRechargeOfflineSurePresenter presenter;
    
    OfflineChargeSmsYmtLoadingAction(BalanceRechargeOfflineSurePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(true);
    }
}
