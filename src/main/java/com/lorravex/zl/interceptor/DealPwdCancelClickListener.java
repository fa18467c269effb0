/*
 * Handler for the dialog's return button: it clears isDialogSure on the interceptor, cancels the
 * route through RouteManager and then dismisses the dialog.
 */
package com.lorravex.zl.interceptor;

import android.view.View;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.view.dialog.CustomDialog;

class DealPwdCancelClickListener implements View.OnClickListener {
    final DealPwdEditInterceptor interceptor;
    final CustomDialog.Builder builder;

    DealPwdCancelClickListener(DealPwdEditInterceptor interceptor, CustomDialog.Builder builder) {
        this.interceptor = interceptor;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Clearing the flag makes the next checkState fall back to the certification and card
        // checks.
        interceptor.isDialogSure = false;
        RouteManager.getInstance().interceptCancel();
        builder.dismiss();
    }
}
