/*
 * Cancel button of a dialog built for ExchangeWineEditInterceptor. It marks the interceptor's
 * check as failed, tells the router the intercepted route is cancelled, then dismisses the dialog.
 */
package com.melvezo.maojiuhui.common.route;

import android.view.View;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.view.dialog.CustomDialog;

class ExchangeWineCancelListener implements View.OnClickListener {
    final ExchangeWineEditInterceptor interceptor;
    final CustomDialog.Builder builder;

    ExchangeWineCancelListener(ExchangeWineEditInterceptor interceptor, CustomDialog.Builder builder) {
        this.interceptor = interceptor;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Set before the router is told, so the flag already reads false whatever the router does
        // next.
        interceptor.checkPassed = false;
        RouteManager.getInstance().interceptCancel();
        builder.dismiss();
    }
}
