/*
 * Confirm handler of the friend-verification dialog: it closes the dialog and passes the typed
 * message on to the profile activity.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.view.View;

import com.netease.nim.uikit.common.ui.dialog.EasyEditDialog;

/**
 * Sends the friend request with the message typed in the dialog.
 */
class SendVerifyListener implements View.OnClickListener {
    private final UserProfileActivity activity;
    private final EasyEditDialog dialog;

    SendVerifyListener(UserProfileActivity activity, EasyEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The message is read after dismiss, from the same dialog object; false is the same flag
        // SubmitEditAction passes for a verification request.
        dialog.dismiss();
        activity.doAddFriend(dialog.getEditMessage(), false);
    }
}
