package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "重新输入" or "取消" in the wrong-password dialog: closes it; the password dialog stays open
 * for another entry.
 */
class SweepRetryPwdClickListener implements View.OnClickListener {

    private final SweepPaymentActivity activity;
    private final CustomDialog.Builder builder;

    SweepRetryPwdClickListener(SweepPaymentActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
