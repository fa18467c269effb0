package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the old-phone check is subscribed.
     */
    class LoginPhoneValidatePresenter$2 implements Action0 {
        final LoginPhoneValidatePresenter presenter;

        LoginPhoneValidatePresenter$2(LoginPhoneValidatePresenter loginPhoneValidatePresenter) {
            this.presenter = loginPhoneValidatePresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
