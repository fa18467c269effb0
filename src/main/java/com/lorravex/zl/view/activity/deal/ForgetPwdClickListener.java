/*
 * Closes the wrong-password dialog of the online recharge and opens the trade-password reset route
 * through the router. The recharge activity is used as the launching context.
 */
package com.lorravex.zl.view.activity.deal;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "忘记密码" in the wrong-password dialog: closes it and opens the payment-password recovery.
 */
class ForgetPwdClickListener implements View.OnClickListener {

    private final BalanceRechargeActivity activity;
    private final CustomDialog.Builder builder;

    ForgetPwdClickListener(BalanceRechargeActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before navigating, so it is no longer showing when the user
        // returns.
        builder.dismiss();
        RouteManager.getInstance().build("/user/reset-trade-pwd").go(activity);
    }
}
