/*
 * Action for the subscribe step that reaches the view through the password-reset presenter it was
 * given and passes true to showLoading.
 */
package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the card-addition request is subscribed.
     */
    class AddBankCardLoadingAction implements Action0 {
        final DealPwdResetPresenter presenter;

        AddBankCardLoadingAction(DealPwdResetPresenter dealPwdResetPresenter) {
            this.presenter = dealPwdResetPresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
