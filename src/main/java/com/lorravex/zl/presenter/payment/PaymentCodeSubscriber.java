/*
 * Handles each payment-code result from the refresh stream in SweepPaymentPresenter.refreshQrCode,
 * drawing the code when data arrives and the failure view otherwise.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.payment.PaymentCodeVO;

class PaymentCodeSubscriber extends BaseSubscriber<HttpStatus<PaymentCodeVO>> {

    final SweepPaymentPresenter presenter;
    PaymentCodeSubscriber(SweepPaymentPresenter sweepPaymentPresenter) {
        this.presenter = sweepPaymentPresenter;
    }


    @Override
    public void onFinish() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An error ends the interval stream, so the refresh is marked stopped before the failure
        // view shows.
        presenter.refreshStopped = true;
        presenter.view.hideLoading();
        presenter.view.renderFailView();
    }

    @Override
    public void onNext(HttpStatus<PaymentCodeVO> payCodeVOHttpStatus) {
        // Runs on every tick; a response without data shows the failure view but, unlike onError,
        // does not set refreshStopped.
        presenter.view.hideLoading();
        if (payCodeVOHttpStatus != null && payCodeVOHttpStatus.getData() != null) {
            presenter.view.renderSuccessView(payCodeVOHttpStatus.getData());
        } else {
            presenter.view.renderFailView();
        }
    }

}
