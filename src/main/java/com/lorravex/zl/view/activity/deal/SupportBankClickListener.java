package com.lorravex.zl.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "支持银行" in the unknown-card dialog: closes it and opens the list of supported banks.
 */
class SupportBankClickListener implements View.OnClickListener {

    private final BalanceRechargeOfflineActivity activity;
    private final CustomDialog.Builder builder;

    SupportBankClickListener(BalanceRechargeOfflineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.bankSelector.gotoBankSelectActivity();
    }
}
