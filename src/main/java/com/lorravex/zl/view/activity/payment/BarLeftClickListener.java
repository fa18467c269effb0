package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.R;

/**
 * The title bar's button of the cashier, its only way out: the payment is cancelled.
 */
class BarLeftClickListener implements View.OnClickListener {

    private final CashierActivity activity;

    BarLeftClickListener(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CashierActivity.resultCallBack != null) {
            CashierActivity.resultCallBack.onPaymentCancel(activity.fundSeqId, CashierActivity.params);
            CashierActivity.resultCallBack = null;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
