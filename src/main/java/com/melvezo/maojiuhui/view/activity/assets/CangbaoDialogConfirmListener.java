/*
 * Confirm button of the storage-fee note shown by BalanceDetailActivity: a click dismisses the
 * dialog through its CustomDialog.Builder, and nothing else on the screen changes.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" closes the storage-fee note.
 */
class CangbaoDialogConfirmListener implements View.OnClickListener {
    final BalanceDetailActivity activity;
    final CustomDialog.Builder dialog;

    CangbaoDialogConfirmListener(BalanceDetailActivity activity, CustomDialog.Builder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
