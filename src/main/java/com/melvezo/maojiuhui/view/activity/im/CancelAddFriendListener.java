/*
 * Dismisses the verification dialog the friend request was typed into, so no request is sent. The
 * activity is held, but onClick only touches the dialog.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.view.View;

import com.netease.nim.uikit.common.ui.dialog.EasyEditDialog;

/**
 * Closes the verification dialog without sending.
 */
class CancelAddFriendListener implements View.OnClickListener {
    private final UserProfileActivity activity;
    private final EasyEditDialog dialog;

    CancelAddFriendListener(UserProfileActivity activity, EasyEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
