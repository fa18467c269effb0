/*
 * Keeps the payment screen and the dialog builder it was made with; a tap dismisses via the
 * builder, then the screen's passwordDialog, then routes with the screen as context.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "忘记密码" in the wrong-password dialog: closes it and the password dialog and opens the
 * payment-password recovery.
 */
class SweepForgetPwdClickListener implements View.OnClickListener {

    private final SweepPaymentActivity activity;
    private final CustomDialog.Builder builder;

    SweepForgetPwdClickListener(SweepPaymentActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // The field may be null, so it is dismissed only when set.
        if (activity.passwordDialog != null) {
            activity.passwordDialog.dismiss();
        }
        RouteManager.getInstance().build("/user/reset-trade-pwd").go(activity);
    }
}
