package com.lorravex.zl.view.activity.user;

import com.lorravex.zl.view.dialog.BankCardDateChooseDialog;

/**
 * A credit card's expiry, as picked in the date dialog; it is sent as shown.
 */
class BankDateSureListener implements BankCardDateChooseDialog.DateSelectListener {

    private final BindingCardActivity activity;

    BankDateSureListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.tvBankDate.setText(date);
    }
}
