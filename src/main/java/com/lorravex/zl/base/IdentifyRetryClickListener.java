/*
 * Handles the identity dialog's retry buttons: it dismisses the dialog through its builder, then
 * starts UserIdentifyGuideActivity from the context given at construction rather than the clicked
 * view's.
 */
package com.lorravex.zl.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorravex.zl.view.activity.user.UserIdentifyGuideActivity;
import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "重新上传"/"重新认证" in the identity dialog: closes it and opens the ID photo guide.
 */
class IdentifyRetryClickListener implements View.OnClickListener {

    private final CustomDialog.Builder builder;
    private final Context context;

    IdentifyRetryClickListener(CustomDialog.Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // SINGLE_TOP with CLEAR_TOP asks for a guide screen already in the back stack to be
        // reused, with the screens above it closed, instead of a new one being stacked.
        UserIdentifyGuideActivity.startUserIdentifyGuideActivity(context, false,
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
