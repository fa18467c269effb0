/*
 * Forwards a tap on the wheel view's button in DatePickerDialog to onBankSure after ButterKnife's
 * debounce; a second tap before the re-enable post runs is ignored.
 */
package com.lorravex.zl.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on rl_transfer_wheel_view_btn of DatePickerDialog: calls its onBankSure.
 */
class DatePickerBankSureClickListener extends DebouncingOnClickListener {

    private final DatePickerDialog target;

    DatePickerBankSureClickListener(DatePickerDialog_ViewBinding binding, DatePickerDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onBankSure(v);
    }
}
