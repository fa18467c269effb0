/*
 * Forwards a tap on the bank row of DatePickerDialog to its onBank; ButterKnife's debounce, shared
 * across all its listeners, drops taps until re-enabled.
 */
package com.lorravex.zl.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on rl_transfer_bank_view of DatePickerDialog: calls its onBank.
 */
class DatePickerBankClickListener extends DebouncingOnClickListener {

    private final DatePickerDialog target;

    DatePickerBankClickListener(DatePickerDialog_ViewBinding binding, DatePickerDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onBank(v);
    }
}
