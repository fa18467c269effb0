/*
 * Dismisses the payment-failed dialog of the shop payment. Unlike the other-payment choice, it
 * leaves the password popup and the account selector alone.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" in the payment-failed dialog: only closes it.
 */
class CancelOtherPayClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    private final CustomDialog.Builder builder;

    CancelOtherPayClickListener(ShopInfoActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
