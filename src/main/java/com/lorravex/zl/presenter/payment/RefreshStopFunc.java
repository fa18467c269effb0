package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.data.payment.PaymentCodeVO;

import rx.functions.Func1;

/**
 * Ends the code refresh stream once the presenter marks the refresh stopped.
 */
class RefreshStopFunc implements Func1<HttpStatus<PaymentCodeVO>, Boolean> {

    private final SweepPaymentPresenter presenter;

    RefreshStopFunc(SweepPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(HttpStatus<PaymentCodeVO> status) {
        return presenter.refreshStopped;
    }
}
