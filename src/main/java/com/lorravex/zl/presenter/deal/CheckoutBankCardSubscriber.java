/*
 * Subscriber for the bank-info lookup made after a card number is entered. Any successful response
 * calls checkoutBankSuccess, and onFinish is empty because no loading was shown for this request.
 */
package com.lorravex.zl.presenter.deal;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;

class CheckoutBankCardSubscriber extends BaseSubscriber<HttpStatus> {
    final BalanceRechargeOfflinePresenter presenter;
    
    CheckoutBankCardSubscriber(BalanceRechargeOfflinePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onFinish() {
    }
    
    @Override
    public void onNext(HttpStatus httpstatus) {
        this.presenter.view.checkoutBankSuccess();
    }
}
