/*
 * Second button of the low-balance dialog. It only dismisses the dialog through its builder, so no
 * recharge starts and the buy screen stays as it was.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" of the low-balance note closes it.
 */
class BalanceChargeSecondListener implements View.OnClickListener {
    final BuyWineActivity activity;
    final CustomDialog.Builder builder;

    BalanceChargeSecondListener(BuyWineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();

    }
}
