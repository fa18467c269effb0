/*
 * Receives the result of the payment password check started by
 * SweepPaymentPresenter.checkoutSubmit and reports it to that presenter's view; the loading shown
 * on subscribe by CheckPwdLoadingAction is hidden in onFinish.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.GsonUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.payment.CheckoutResultMessageVO;

import java.util.Map;

/**
 * Handles the password check; success passes the verification type, extra params and time left back
 * to the view.
 */
class CheckPwdSubscriber extends BaseSubscriber<HttpStatus> {
    final SweepPaymentPresenter presenter;
    final Map params;
    final Map extraParams;
    final long timeLeft;

    CheckPwdSubscriber(SweepPaymentPresenter sweepPaymentPresenter, Map params, Map extraParams, long timeLeft) {
        this.presenter = sweepPaymentPresenter;
        this.params = params;
        this.extraParams = extraParams;
        this.timeLeft = timeLeft;
    }


    @Override
    public void onFinish() {
        presenter.view.hideLoading();
    }

    @Override
    protected void onResetError(String errorRes) {
        super.onResetError(errorRes);
        // The server error body is parsed as JSON; if parsing gives null or there is no message,
        // nothing beyond the base handling is shown.
        CheckoutResultMessageVO checkoutResultMessageVO
                = GsonUtil.jsonToBean(errorRes, CheckoutResultMessageVO.class);
        if (checkoutResultMessageVO != null && checkoutResultMessageVO.getMessage() != null) {
            CheckoutResultMessageVO.MessageBean messageBean = checkoutResultMessageVO.getMessage();
            // loginTimes above zero picks the button label 重新输入 (re-enter); zero or below picks 取消
            // (cancel).
            if (messageBean.getLoginTimes()>0) {
                presenter.view.checkoutPwdError(messageBean.getMessage(),"重新输入");
            }else{
                presenter.view.checkoutPwdError(messageBean.getMessage(),"取消");
            }
        }
    }

    @Override
    public void onNext(HttpStatus httpStatus) {
        // verificationType is read from the original request params, not from the response, and
        // handed on with the caller's extraParams and timeLeft.
        presenter.view.checkoutPwdSuccess((String) params.get("verificationType"), extraParams,timeLeft);
    }
}
