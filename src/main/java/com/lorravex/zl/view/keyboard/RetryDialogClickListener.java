package com.lorravex.zl.view.keyboard;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "重试" in the wrong-password dialog: closes it and empties the password for a new try.
 */
class RetryDialogClickListener implements View.OnClickListener {

    private final PopEnterPassword dialog;
    private final CustomDialog.Builder builder;

    RetryDialogClickListener(PopEnterPassword dialog, CustomDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        dialog.clearPwd();
    }
}
