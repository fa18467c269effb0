package com.lorravex.zl.adapter;

import android.view.View;

/**
 * "添加银行卡" on the add row of the payment account list.
 */
class AddBankClickListener2 implements View.OnClickListener {

    private final BankAccountSelectSDKPaymentAdapter adapter;

    AddBankClickListener2(BankAccountSelectSDKPaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.addClickListener.addBankCard(v.getContext());
    }
}
