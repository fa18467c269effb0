package com.lorravex.zl.adapter;

import android.view.View;

/**
 * "添加华创账户" on the add row of the payment account list.
 */
class PaymentAddHcClickListener implements View.OnClickListener {

    private final BankAccountSelectSDKPaymentAdapter adapter;

    PaymentAddHcClickListener(BankAccountSelectSDKPaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addClickListener.addHcAccount(v.getContext());
    }
}
