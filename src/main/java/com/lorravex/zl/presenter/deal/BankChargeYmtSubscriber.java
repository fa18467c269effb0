/*
 * Subscriber for the YMT bank recharge request, typed on raw HttpStatus but handling outcomes the
 * same way as BankChargeSubscriber. PWD_ERROR_CODE opens the password error dialog and other
 * server codes open the failure result. On success the amount shown comes from the request map's
 * transAmt, not from the response, and onFinish hides loading.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;

import java.util.Map;

class BankChargeYmtSubscriber extends BaseSubscriber<HttpStatus> {
    final BalanceRechargePresenter presenter;
    final Map param;
    
    BankChargeYmtSubscriber(BalanceRechargePresenter presenter, Map param) {
        this.presenter = presenter;
        this.param = param;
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
            this.presenter.view.enterFailResult(msg);
        }
    }
    
    @Override
    public void onNext(HttpStatus httpstatus) {
        this.presenter.view.enterSuccessResult("\uffe5 " + NumberUtil.formatFloat2(StringUtils.toDouble((String)this.param.get("transAmt"))));
    }
}
