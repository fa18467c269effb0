/*
 * Confirm button of a dialog built for ExchangeWineEditInterceptor. It marks the check as passed,
 * reports InterceptorState.SUCCESS as the interception result to the router, then dismisses the
 * dialog.
 */
package com.melvezo.maojiuhui.common.route;

import android.view.View;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.view.dialog.CustomDialog;

class ExchangeWineConfirmListener implements View.OnClickListener {
    final ExchangeWineEditInterceptor interceptor;
    final CustomDialog.Builder builder;

    ExchangeWineConfirmListener(ExchangeWineEditInterceptor interceptor, CustomDialog.Builder builder) {
        this.interceptor = interceptor;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Updated before the result is reported, so the interceptor's flag is settled by the time
        // the router acts on SUCCESS.
        interceptor.checkPassed = true;
        RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
        builder.dismiss();
    }
}
