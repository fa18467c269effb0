/*
 * Sends the user from the locked-password dialog to trade-password recovery. Both the dialog and
 * any open password popup are closed before the route starts.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.solneria.router.core.RouteManager;

/**
 * "修改密码" in the locked-password dialog: closes it and the password dialog and opens the
 * payment-password recovery.
 */
class ChangePasswordClickListener implements View.OnClickListener {

    private final ShopInfoActivity activity;
    private final CustomDialog.Builder builder;

    ChangePasswordClickListener(ShopInfoActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // passwordPopup is set by the shop pay button's listener; the null check covers the case
        // where no password popup was ever created.
        if (activity.passwordPopup != null) {
            activity.passwordPopup.dismiss();
        }
        RouteManager.getInstance().build("/user/reset-trade-pwd").go(activity);
    }
}
