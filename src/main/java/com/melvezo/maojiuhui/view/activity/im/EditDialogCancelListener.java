package com.melvezo.maojiuhui.view.activity.im;

import android.content.DialogInterface;

/**
 * A cancelled verification dialog sends nothing; the card stays as it is.
 */
class EditDialogCancelListener implements DialogInterface.OnCancelListener {
    private final UserProfileActivity activity;

    EditDialogCancelListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.updateUserOperatorView();
    }
}
