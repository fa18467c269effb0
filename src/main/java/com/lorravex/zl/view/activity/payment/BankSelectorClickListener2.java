package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on bank_selector of CashierActivity: calls its OnBankSelectorClick.
 */
class BankSelectorClickListener2 extends DebouncingOnClickListener {

    private final CashierActivity target;

    BankSelectorClickListener2(CashierActivity_ViewBinding binding, CashierActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnBankSelectorClick(v);
    }
}
