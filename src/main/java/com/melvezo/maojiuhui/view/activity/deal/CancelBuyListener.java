/*
 * Confirms cancelling the pending WeChat order. The dialog closes, the presenter is asked to
 * cancel using the activity's stored order number, and that number is then reset.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "确认取消" cancels the pending WeChat order.
 */
class CancelBuyListener implements View.OnClickListener {
    final BuyWineActivity activity;
    final CustomDialog.Builder builder;

    CancelBuyListener(BuyWineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.presenter.cancelOrderNumber(activity.getWeiXinOrderNumber());
        // The reset comes after the cancel call, so the presenter receives the order number before
        // it is cleared.
        activity.resetWeiXinOrderNumber();
    }
}
