package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the password change request is subscribed.
     */
    class DealPwdUpdatePresenter$2 implements Action0 {
        final DealPwdUpdatePresenter presenter;

        DealPwdUpdatePresenter$2(DealPwdUpdatePresenter dealPwdUpdatePresenter) {
            this.presenter = dealPwdUpdatePresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
