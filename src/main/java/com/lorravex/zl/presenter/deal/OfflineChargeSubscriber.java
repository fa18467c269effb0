/*
 * Subscriber for the offline recharge submit, which sends the user either to the confirmation step
 * or to a failure result. PWD_ERROR_CODE opens the password error dialog. Any other server code
 * first runs the inherited handler and then opens the failure result with fixed title and button
 * text plus the server message.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;

class OfflineChargeSubscriber extends BaseSubscriber<HttpStatus<BalanceRechargeOfflineResultVO>> {
    final BalanceRechargeOfflinePresenter presenter;
    
    OfflineChargeSubscriber(BalanceRechargeOfflinePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onFinish() {
        this.presenter.view.hideLoading();
    }
    
    @Override
    protected void onServerCodeErr(String code, String msg) {
        if (PWD_ERROR_CODE.equals(code)) {
            this.presenter.view.showErrorPwdTipDialog();
        } else {
            super.onServerCodeErr(code, msg);
            this.presenter.view.enterFailResult("\u5145\u503c\u63d0\u4ea4\u5931\u8d25", msg, "\u91cd\u8bd5");
        }
    }
    
    @Override
    public void onNext(HttpStatus<BalanceRechargeOfflineResultVO> httpstatus) {
        // A null response or null data leaves the screen unchanged, and no result page opens.
        if (httpstatus != null && httpstatus.getData() != null)
            this.presenter.view.enterSureResult(httpstatus.getData());
    }
}
