/*
 * Confirm button of the bind-card dialog shown for UserSettingActivity: dismisses the dialog, then
 * opens the "/user/binding-card" route through RouteManager from the activity.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "去绑卡" opens card binding.
 */
class BindCardConfirmClickListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final CustomDialog.Builder builder;

    BindCardConfirmClickListener(UserSettingActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before routing, so the dialog is already gone when the user returns to the
        // settings screen.
        builder.dismiss();
        RouteManager.getInstance().build("/user/binding-card").go(activity);
    }
}
