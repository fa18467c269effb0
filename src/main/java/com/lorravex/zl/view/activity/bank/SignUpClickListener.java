package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "去开通" in the scan-pay prompt of the account picker: the prompt closes and the user picks the
 * card to sign from the list.
 */
class SignUpClickListener implements View.OnClickListener {

    private final BankAccountSelectActivity activity;
    private final CustomDialog.Builder builder;

    SignUpClickListener(BankAccountSelectActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
