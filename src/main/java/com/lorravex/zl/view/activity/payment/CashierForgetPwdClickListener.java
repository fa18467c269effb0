/*
 * Leaves the cashier's wrong-password dialog for trade-password recovery: the dialog is dismissed,
 * then the router starts the reset route from the cashier activity.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "忘记密码" in the cashier's wrong-password dialog: closes it and opens the payment-password
 * recovery.
 */
class CashierForgetPwdClickListener implements View.OnClickListener {

    private final CashierActivity activity;
    private final CustomDialog.Builder builder;

    CashierForgetPwdClickListener(CashierActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // The recharge and shop-payment recovery buttons use the same route string, so changing it
        // here alone would split the flows.
        RouteManager.getInstance().build("/user/reset-trade-pwd").go(activity);
    }
}
