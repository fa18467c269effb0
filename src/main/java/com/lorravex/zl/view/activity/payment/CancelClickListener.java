/*
 * Closes the locked-password dialog of the shop payment. It leaves the password popup open and
 * does not go to password recovery.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" in the locked-password dialog: only closes it.
 */
class CancelClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    private final CustomDialog.Builder builder;

    CancelClickListener(ShopInfoActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
