/*
 * Forwards taps on the cashier's bank selector row to OnBankSelectorClick. Butter Knife's
 * debouncing base keeps a fast double tap from calling it twice.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on bank_selector of CashierActivity: calls its OnBankSelectorClick.
 */
class CashierBankSelectorClickListener extends DebouncingOnClickListener {

    private final CashierActivity target;

    CashierBankSelectorClickListener(CashierActivity_ViewBinding binding, CashierActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnBankSelectorClick(v);
    }
}
