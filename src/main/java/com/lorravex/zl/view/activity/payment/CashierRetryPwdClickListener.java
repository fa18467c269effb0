package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "重新输入" or "取消" in the cashier's wrong-password dialog: closes it; paying again starts from
 * the pay button.
 */
class CashierRetryPwdClickListener implements View.OnClickListener {

    private final CashierActivity activity;
    private final CustomDialog.Builder builder;

    CashierRetryPwdClickListener(CashierActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
