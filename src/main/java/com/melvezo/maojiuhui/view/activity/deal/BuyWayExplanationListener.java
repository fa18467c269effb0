/*
 * Single button of the buy-way note on the buy screen. It dismisses the dialog through the builder
 * that created it and changes nothing else.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" closes the buy-way note.
 */
class BuyWayExplanationListener implements View.OnClickListener {
    final BuyWineActivity activity;
    final CustomDialog.Builder builder;

    BuyWayExplanationListener(BuyWineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();

    }
}
