/*
 * Shows the loading view, with argument true, when the password-check request in
 * SweepPaymentPresenter.checkoutSubmit is subscribed.
 */
package com.lorravex.zl.presenter.payment;

import rx.functions.Action0;

class CheckPwdLoadingAction implements Action0 {
    final SweepPaymentPresenter presenter;

    CheckPwdLoadingAction(SweepPaymentPresenter sweepPaymentPresenter) {
        this.presenter = sweepPaymentPresenter;
    }

    @Override
    public void call() {
        presenter.view.showLoading(true);
    }
}
