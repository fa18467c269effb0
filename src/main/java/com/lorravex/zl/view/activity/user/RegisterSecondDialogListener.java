package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "先逛逛" in the dialog after registering: the register screen closes with RESULT_OK, a pending
 * route is dropped and the main screen comes back.
 */
class RegisterSecondDialogListener implements View.OnClickListener {

    private final RegisterActivity activity;
    private final CustomDialog.Builder builder;

    RegisterSecondDialogListener(RegisterActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        RouteManager.getInstance().interceptCancel();
        RouteManager.getInstance().build("/").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(activity);
    }
}
