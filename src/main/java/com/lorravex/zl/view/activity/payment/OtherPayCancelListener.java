/*
 * Dismisses the payment-failed dialog of the payment code screen and does nothing else. No
 * password check or code refresh is started from here.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" in the payment-failed dialog: only closes it.
 */
class OtherPayCancelListener implements View.OnClickListener {

    private final SweepPaymentActivity activity;
    private final CustomDialog.Builder builder;

    OtherPayCancelListener(SweepPaymentActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
