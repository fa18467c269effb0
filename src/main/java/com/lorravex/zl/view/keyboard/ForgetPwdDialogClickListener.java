package com.lorravex.zl.view.keyboard;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "忘记密码" in the wrong-password dialog: closes it and goes on as the password dialog's own
 * forget button.
 */
class ForgetPwdDialogClickListener implements View.OnClickListener {

    private final PopEnterPassword dialog;
    private final CustomDialog.Builder builder;
    private final String routeUrl;

    ForgetPwdDialogClickListener(PopEnterPassword dialog, CustomDialog.Builder builder, String routeUrl) {
        this.dialog = dialog;
        this.builder = builder;
        this.routeUrl = routeUrl;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        new ForgetPwdClickListener(dialog, routeUrl).onClick(v);
    }
}
