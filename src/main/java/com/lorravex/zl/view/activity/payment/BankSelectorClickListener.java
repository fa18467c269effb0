package com.lorravex.zl.view.activity.payment;

import android.view.View;

/**
 * The account row of the shop payment's confirm dialog: opens the account list.
 */
class BankSelectorClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;

    BankSelectorClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankSelector.setOnClick(activity.getSupportFragmentManager(), "/payment/shop-info");
    }
}
