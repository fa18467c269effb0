/*
 * Subscriber for the YMT offline recharge submit, matching OfflineChargeSubscriber except for
 * skipPwdTip, which is set per request and can suppress the password dialog. On success with
 * non-null data, the view opens the confirmation step with that data. onFinish hides the loading
 * shown at subscription.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;

class OfflineChargeYmtSubscriber extends BaseSubscriber<HttpStatus<BalanceRechargeOfflineResultVO>> {
    final BalanceRechargeOfflinePresenter presenter;
    final boolean skipPwdTip;
    
    OfflineChargeYmtSubscriber(BalanceRechargeOfflinePresenter presenter, boolean skipPwdTip) {
        this.presenter = presenter;
        this.skipPwdTip = skipPwdTip;
    }
    
    @Override
    public void onFinish() {
        this.presenter.view.hideLoading();
    }
    
    @Override
    protected void onServerCodeErr(String code, String msg) {
        // With skipPwdTip true, a PWD_ERROR_CODE response takes the else branch and goes through
        // the inherited handler and the failure result like any other server code.
        if (PWD_ERROR_CODE.equals(code) && !this.skipPwdTip) {//免密时不出支付密码框
            this.presenter.view.showErrorPwdTipDialog();
        } else {
            super.onServerCodeErr(code, msg);
            this.presenter.view.enterFailResult("\u5145\u503c\u63d0\u4ea4\u5931\u8d25", msg, "\u91cd\u8bd5");
        }
    }
    
    @Override
    public void onNext(HttpStatus<BalanceRechargeOfflineResultVO> httpstatus) {
        if (httpstatus != null && httpstatus.getData() != null)
            this.presenter.view.enterSureResult(httpstatus.getData());
    }
}
