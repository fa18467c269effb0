/*
 * Handler for the dialog's confirm button: it sets isDialogSure, reports SUCCESS to RouteManager
 * as the verify result and then dismisses the dialog.
 */
package com.lorravex.zl.interceptor;

import android.view.View;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.view.dialog.CustomDialog;

class DealPwdConfirmClickListener implements View.OnClickListener{
    final DealPwdEditInterceptor interceptor;
    final CustomDialog.Builder builder;

     DealPwdConfirmClickListener(DealPwdEditInterceptor interceptor, CustomDialog.Builder builder) {
        this.interceptor = interceptor;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Set before reporting, so any checkState that runs during or after interceptVerifyResult
        // sees true and passes without asking UserManager.
        interceptor.isDialogSure = true;
        RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
        builder.dismiss();
    }
}
