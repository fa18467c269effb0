package com.lorravex.zl.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "重试" in the wrong-password dialog: closes it; the password dialog stays for a new try.
 */
class RetryPwdClickListener implements View.OnClickListener {

    private final BalanceRechargeActivity activity;
    private final CustomDialog.Builder builder;

    RetryPwdClickListener(BalanceRechargeActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
