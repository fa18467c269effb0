/*
 * Maps each refresh tick to one payment code request, so the interval stream becomes a stream of
 * code responses.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.payment.PaymentCodeVO;
import com.lorravex.zl.model.service.ScanService;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each tick of the refresh timer into one payment code request with the screen's params.
 */
class PaymentCodeRequestFunc implements Func1<Long, Observable<HttpStatus<PaymentCodeVO>>> {

    private final Map<String, String> params;

    PaymentCodeRequestFunc(SweepPaymentPresenter presenter, Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable<HttpStatus<PaymentCodeVO>> call(Long tick) {
        // The tick value is not used; every tick builds the service afresh and sends the same
        // params map held since construction.
        return RetrofitHelper.sharedInstance().createHttpService(ScanService.class).getPaymentCode(params);
    }
}
