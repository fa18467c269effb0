package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_pay_money of CashierActivity: calls its OnButtonClick.
 */
class PayButtonClickListener extends DebouncingOnClickListener {

    private final CashierActivity target;

    PayButtonClickListener(CashierActivity_ViewBinding binding, CashierActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnButtonClick(v);
    }
}
