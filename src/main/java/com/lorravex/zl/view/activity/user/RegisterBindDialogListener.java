package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "绑卡" in the dialog after registering: the register screen closes with RESULT_OK and the card
 * binding screen opens, marked as coming from registration.
 */
class RegisterBindDialogListener implements View.OnClickListener {

    private final RegisterActivity activity;
    private final CustomDialog.Builder builder;

    RegisterBindDialogListener(RegisterActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        activity.setResult(Activity.RESULT_OK);
        RouteManager.getInstance().build("/user/binding-card").withParams("isInterceptor", false)
                .withParams("fromUrl", "/register").withParams("isBack", false).go(activity);
        activity.finish();
    }
}
