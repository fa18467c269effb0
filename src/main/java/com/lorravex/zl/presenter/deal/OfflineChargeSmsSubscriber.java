/*
 * Subscriber for the offline recharge SMS request. A successful response calls sendResult(true),
 * and onFinish closes loading with Loading.dismiss() instead of the view's hideLoading. It does
 * not override onServerCodeErr.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

class OfflineChargeSmsSubscriber extends BaseSubscriber<HttpStatus> {
    final BalanceRechargeOfflineSurePresenter presenter;
    
    OfflineChargeSmsSubscriber(BalanceRechargeOfflineSurePresenter presenter) {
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
