package com.lorravex.zl.view.activity.user;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" in the dialog about a number that can't get a register code: closes the dialog.
 */
class RegisterSmsErrorDialogListener implements View.OnClickListener {

    private final RegisterActivity activity;
    private final CustomDialog.Builder builder;

    RegisterSmsErrorDialogListener(RegisterActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
