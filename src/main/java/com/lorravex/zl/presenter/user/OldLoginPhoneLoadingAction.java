/*
 * Action for the subscribe step of the old login phone check that uses the presenter given at
 * construction to reach the view and calls showLoading with true.
 */
package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the old-phone check is subscribed.
     */
    class OldLoginPhoneLoadingAction implements Action0 {
        final LoginPhoneValidatePresenter presenter;

        OldLoginPhoneLoadingAction(LoginPhoneValidatePresenter loginPhoneValidatePresenter) {
            this.presenter = loginPhoneValidatePresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
