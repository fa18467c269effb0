/*
 * Closes the transfer help note when its confirm button is tapped, holding the title-bar action
 * that opened it together with the dialog builder.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.view.View;

import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" closes the transfer help note.
 */
class TransferDialogConfirmListener implements View.OnClickListener {
    final BaseTitleBar.Action action;
    final CustomDialog.Builder dialog;

    TransferDialogConfirmListener(BaseTitleBar.Action action, CustomDialog.Builder dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing goes through the Builder that was passed in rather than through a Dialog
        // instance.
        dialog.dismiss();
    }
}
