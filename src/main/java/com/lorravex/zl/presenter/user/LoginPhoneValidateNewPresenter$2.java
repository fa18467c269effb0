package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the new-phone request is subscribed.
     */
    class LoginPhoneValidateNewPresenter$2 implements Action0 {
        final LoginPhoneValidateNewPresenter presenter;

        LoginPhoneValidateNewPresenter$2(LoginPhoneValidateNewPresenter loginPhoneValidatePresenter) {
            this.presenter = loginPhoneValidatePresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
