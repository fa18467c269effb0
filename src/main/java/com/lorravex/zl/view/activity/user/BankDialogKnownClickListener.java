/*
 * Dismisses the dialog via the CustomDialog builder it was given; nothing else happens on the tap,
 * so the card-binding form keeps whatever was entered.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" in the card-binding screen's bank dialog: closes it.
 */
class BankDialogKnownClickListener implements View.OnClickListener {

    private final BindingCardActivity activity;
    private final CustomDialog.Builder builder;

    BankDialogKnownClickListener(BindingCardActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
