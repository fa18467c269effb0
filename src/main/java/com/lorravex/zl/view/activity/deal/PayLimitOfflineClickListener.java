/*
 * Offers the offline route when an online recharge is over its limit: the dialog closes and the
 * offline recharge screen is started from this activity.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "线下充值" in the over-limit dialog: closes it and opens the offline recharge.
 */
class PayLimitOfflineClickListener implements View.OnClickListener {

    private final BalanceRechargeActivity activity;
    private final CustomDialog.Builder builder;

    PayLimitOfflineClickListener(BalanceRechargeActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // Dismissal comes before the new screen starts, so the dialog is gone when the user comes
        // back.
        BalanceRechargeOfflineActivity.startActivity(activity, "");
    }
}
