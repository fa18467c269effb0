/*
 * Action0 that runs when the offline recharge SMS request is subscribed; unlike the submit
 * actions, it passes true to showLoading.
 */
package com.lorravex.zl.presenter.deal;

import rx.functions.Action0;

class OfflineChargeSmsLoadingAction implements Action0 {
    final BalanceRechargeOfflineSurePresenter presenter;
    
    OfflineChargeSmsLoadingAction(BalanceRechargeOfflineSurePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void call() {
        this.presenter.view.showLoading(true);
    }
}
