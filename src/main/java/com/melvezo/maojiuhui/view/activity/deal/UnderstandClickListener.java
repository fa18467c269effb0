/*
 * Single button of the storage-fee note on the buy screen. It dismisses the dialog through its
 * builder and leaves the buy screen unchanged.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" closes the storage-fee note.
 */
class UnderstandClickListener implements View.OnClickListener {
    final BuyWineActivity activity;
    final CustomDialog.Builder builder;

    UnderstandClickListener(BuyWineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();

    }
}
