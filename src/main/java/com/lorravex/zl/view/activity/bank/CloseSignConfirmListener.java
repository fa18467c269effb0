/*
 * Confirms closing scan-pay. The dialog is dismissed, then the presenter builds the close request
 * from the activity's bank account and submits it.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "确定" in the dialog about closing scan-pay: the card's UnionPay sign is released.
 */
class CloseSignConfirmListener implements View.OnClickListener {

    private final AccountBankDetailActivity activity;
    private final CustomDialog.Builder builder;

    CloseSignConfirmListener(AccountBankDetailActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // The parameters are read from bankAccount when the button is pressed, so the account the
        // screen holds at that moment is the one released.
        activity.presenter.closeScanPaySubmit(activity.presenter.getCloseScanPayParams(activity.bankAccount));
    }
}
