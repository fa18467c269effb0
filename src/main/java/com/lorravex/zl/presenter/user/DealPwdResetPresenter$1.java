package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the card-addition request is subscribed.
     */
    class DealPwdResetPresenter$1 implements Action0 {
        final DealPwdResetPresenter presenter;

        DealPwdResetPresenter$1(DealPwdResetPresenter dealPwdResetPresenter) {
            this.presenter = dealPwdResetPresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
