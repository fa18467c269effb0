package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "其他付款方式" in the payment-failed dialog: closes it and the password dialog and opens the
 * account list of the confirm dialog.
 */
class OtherPayClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    private final CustomDialog.Builder builder;

    OtherPayClickListener(ShopInfoActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        if (activity.passwordPopup != null) {
            activity.passwordPopup.dismiss();
        }
        activity.bankSelector.setOnClick(activity.getSupportFragmentManager(), "/payment/shop-info");
    }
}
