/*
 * Holds the failed-payment dialog's builder and the scan-payment screen; a tap closes the dialog
 * through the builder first, then calls the screen's onBankSelector.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "其他付款方式" in the payment-failed dialog: closes it and opens the account selector.
 */
class SweepOtherPayClickListener implements View.OnClickListener {

    private final SweepPaymentActivity activity;
    private final CustomDialog.Builder builder;

    SweepOtherPayClickListener(SweepPaymentActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // The dialog button that was tapped is what onBankSelector receives as its view.
        activity.onBankSelector(v);
    }
}
