/*
 * Ends the new login phone request: the loading shown on subscribe is hidden in onFinish, and
 * server or network errors go to the base subscriber's handling.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

    /**
     * Closes the screen on success; errors are left to the base handling.
     */
    class NewLoginPhoneSubscriber extends BaseSubscriber<HttpStatus> {
        final LoginPhoneValidateNewPresenter presenter;

        NewLoginPhoneSubscriber(LoginPhoneValidateNewPresenter loginPhoneValidateNewPresenter) {
            this.presenter = loginPhoneValidateNewPresenter;
        }

        @Override
        public void onFinish() {
            presenter.view.hideLoading();
        }

        @Override
        public void onNext(HttpStatus httpStatus) {
            // The status content is not checked; reaching onNext at all counts as success.
            presenter.view.close();
        }
    }
