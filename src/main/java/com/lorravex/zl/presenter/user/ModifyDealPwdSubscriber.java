/*
 * Ends the password change request for the presenter's view: onFinish clears the loading, and
 * errors fall to the base handling, since none are overridden here.
 */
package com.lorravex.zl.presenter.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.Map;

    /**
     * Hides loading when done; any success reports true, whatever the map holds.
     */
    class ModifyDealPwdSubscriber extends BaseSubscriber<HttpStatus<Map<String,String>>> {
        final DealPwdUpdatePresenter presenter;

        ModifyDealPwdSubscriber(DealPwdUpdatePresenter dealPwdUpdatePresenter) {
            this.presenter = dealPwdUpdatePresenter;
        }

        @Override
        public void onFinish() {
            presenter.view.hideLoading();
        }

        @Override
        public void onNext(HttpStatus<Map<String,String>> stringMapHttpStatus) {
            // The response map is never read, so even an empty or null map still reports true.
            presenter.view.submitResult(true);
        }
    }
