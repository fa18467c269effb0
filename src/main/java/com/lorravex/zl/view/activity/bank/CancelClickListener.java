package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" in the scan-pay prompt of the account picker: the picker is left as a cancel.
 */
class CancelClickListener implements View.OnClickListener {

    private final BankAccountSelectActivity activity;
    private final CustomDialog.Builder builder;

    CancelClickListener(BankAccountSelectActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.close(true);
    }
}
