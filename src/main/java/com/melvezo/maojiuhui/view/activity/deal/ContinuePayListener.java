/*
 * Closes the pending-order dialog and passes the stored WeChat order info to the payment helper
 * again; if none is stored, the dialog just closes.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.melvezo.maojiuhui.util.WXPayUtil;

/**
 * "继续支付" hands the pending WeChat order to WeChat again.
 */
class ContinuePayListener implements View.OnClickListener {
    final BuyWineActivity activity;
    final CustomDialog.Builder builder;

    ContinuePayListener(BuyWineActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // Without this check, a null order info would be passed to doPay.
        if (activity.wxOrderInfo != null) {
            WXPayUtil.sharedInstance().doPay(activity.wxOrderInfo);
        }
    }
}
