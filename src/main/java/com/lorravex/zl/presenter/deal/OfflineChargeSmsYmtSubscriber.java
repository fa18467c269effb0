/*
 * Subscriber for the YMT offline recharge SMS request, handled the same way as
 * OfflineChargeSmsSubscriber. Success calls sendResult(true), and onFinish closes loading with
 * Loading.dismiss() rather than the view's hideLoading.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

class OfflineChargeSmsYmtSubscriber extends BaseSubscriber<HttpStatus> {
    final BalanceRechargeOfflineSurePresenter presenter;
    
    OfflineChargeSmsYmtSubscriber(BalanceRechargeOfflineSurePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onFinish() {
        Loading.dismiss();
    }
    
    @Override
    public void onNext(HttpStatus httpstatus) {
        this.presenter.view.sendResult(true);
    }
}
