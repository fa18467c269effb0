/*
 * Subscriber for the bank recharge request that maps each outcome to the held presenter's view. A
 * PWD_ERROR_CODE response opens the password error dialog, and any other server code opens the
 * failure result with the message. On success it shows the amount taken from the request map's
 * transAmt, and onFinish hides the loading shown at subscription.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;

import java.util.Map;

class BankChargeSubscriber extends BaseSubscriber<HttpStatus<Map<String, String>>> {
    final BalanceRechargePresenter presenter;
    final Map param;
    
    BankChargeSubscriber(BalanceRechargePresenter presenter, Map param) {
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
    public void onNext(HttpStatus<Map<String, String>> mapHttpStatus) {
        // The response body is not read here; for a transAmt of "100.0", the text is the fixed
        // prefix followed by formatFloat2 of 100.0.
        this.presenter.view.enterSuccessResult("\uffe5 " + NumberUtil.formatFloat2(StringUtils.toDouble((String)this.param.get("transAmt"))));
    }
}
