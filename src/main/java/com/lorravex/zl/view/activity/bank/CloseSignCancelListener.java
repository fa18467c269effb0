/*
 * Dismisses the close-scan-pay confirmation through its builder and does nothing else, so no
 * request is sent and the detail screen stays as it was.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" in the dialog about closing scan-pay: the sign stays.
 */
class CloseSignCancelListener implements View.OnClickListener {

    private final AccountBankDetailActivity activity;
    private final CustomDialog.Builder builder;

    CloseSignCancelListener(AccountBankDetailActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
