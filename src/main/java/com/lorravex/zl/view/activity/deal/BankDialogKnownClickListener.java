/*
 * Acknowledges the unknown-card dialog on the offline recharge screen by dismissing it through its
 * builder. This listener leaves the form's card number and amount fields as they are.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" in the unknown-card dialog: closes it.
 */
class BankDialogKnownClickListener implements View.OnClickListener {

    private final BalanceRechargeOfflineActivity activity;
    private final CustomDialog.Builder builder;

    BankDialogKnownClickListener(BalanceRechargeOfflineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
