/*
 * Positive button of the low-balance dialog on the buy screen. It dismisses the dialog through its
 * builder, then starts the recharge screen from the buy activity, which is not finished here.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;

/**
 * "充值" of the low-balance note opens the recharge screen.
 */
class BalanceChargeFirstListener implements View.OnClickListener {
    final BuyWineActivity activity;
    final CustomDialog.Builder builder;

    BalanceChargeFirstListener(BuyWineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        BalanceRechargeActivity.startActivity(activity);
    }
}
