/*
 * Action for the subscribe step of the plain reset that reaches the view through the
 * password-reset presenter it was given and passes true to showLoading.
 */
package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the plain password reset is subscribed.
     */
    class SetDealPwdLoadingAction implements Action0 {
        final DealPwdResetPresenter presenter;

        SetDealPwdLoadingAction(DealPwdResetPresenter dealPwdResetPresenter) {
            this.presenter = dealPwdResetPresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
