package com.lorravex.zl.adapter;

import android.view.View;

/**
 * "添加银行卡" on the add row of the payment account list.
 */
class PaymentAddBankClickListener implements View.OnClickListener {

    private final BankAccountSelectSDKPaymentAdapter adapter;

    PaymentAddBankClickListener(BankAccountSelectSDKPaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addClickListener.addBankCard(v.getContext());
    }
}
