/*
 * Cancel button of the bind-card dialog shown for UserSettingActivity: a click only dismisses the
 * dialog through the CustomDialog.Builder it was given, leaving the user on the settings screen.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "取消" closes the bind-card note.
 */
class BindCardCancelClickListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final CustomDialog.Builder builder;

    BindCardCancelClickListener(UserSettingActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();

    }
}
