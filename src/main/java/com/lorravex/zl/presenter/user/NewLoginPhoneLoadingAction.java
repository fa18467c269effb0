/*
 * Action for the subscribe step of the new login phone request that uses the presenter given at
 * construction to reach the view and calls showLoading with true.
 */
package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the new-phone request is subscribed.
     */
    class NewLoginPhoneLoadingAction implements Action0 {
        final LoginPhoneValidateNewPresenter presenter;

        NewLoginPhoneLoadingAction(LoginPhoneValidateNewPresenter loginPhoneValidateNewPresenter) {
            this.presenter = loginPhoneValidateNewPresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
