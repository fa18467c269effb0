package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.manager.UserManager;
import com.melvezo.maojiuhui.common.CustomUserManager;

/**
 * "确定" logs out of the account and of IM and goes back to the main screen.
 */
class LoginOutConfirmClickListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final CustomDialog.Builder builder;

    LoginOutConfirmClickListener(UserSettingActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        UserManager.sharedInstance().logOut(activity);
        CustomUserManager.sharedInstance().logOut();
        activity.gotoMain();
    }
}
