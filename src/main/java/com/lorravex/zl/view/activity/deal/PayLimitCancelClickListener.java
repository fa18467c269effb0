/*
 * Dismisses the over-limit dialog of the online recharge and nothing more. No field or state of
 * the recharge screen is changed here.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" in the over-limit dialog: closes it.
 */
class PayLimitCancelClickListener implements View.OnClickListener {

    private final BalanceRechargeActivity activity;
    private final CustomDialog.Builder builder;

    PayLimitCancelClickListener(BalanceRechargeActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
