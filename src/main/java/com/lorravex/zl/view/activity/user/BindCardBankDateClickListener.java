/*
 * Passes a tap on the bank date field of the card-binding screen to onBankDateClick; the
 * debouncing base's flag is static, so any debounced tap blocks this one until re-enabled.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_bank_date of BindingCardActivity: calls its onBankDateClick.
 */
class BindCardBankDateClickListener extends DebouncingOnClickListener {

    private final BindingCardActivity target;

    BindCardBankDateClickListener(BindingCardActivity_ViewBinding binding, BindingCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onBankDateClick(v);
    }
}
