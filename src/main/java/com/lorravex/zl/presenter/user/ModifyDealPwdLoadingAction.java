/*
 * Action for the subscribe step of the password change that reaches the view through the presenter
 * passed in and calls showLoading with true.
 */
package com.lorravex.zl.presenter.user;

import rx.functions.Action0;

    /**
     * Shows loading when the password change request is subscribed.
     */
    class ModifyDealPwdLoadingAction implements Action0 {
        final DealPwdUpdatePresenter presenter;

        ModifyDealPwdLoadingAction(DealPwdUpdatePresenter dealPwdUpdatePresenter) {
            this.presenter = dealPwdUpdatePresenter;
        }

        @Override
        public void call() {
            presenter.view.showLoading(true);
        }
    }
