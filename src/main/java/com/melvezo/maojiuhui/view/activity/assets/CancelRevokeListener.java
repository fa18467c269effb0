/*
 * Cancel button of the revoke-confirmation dialog in MyEWineCardFragment: a click only dismisses
 * the dialog, so no revoke request reaches the presenter.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * Cancelling the revoke closes the dialog.
 */
class CancelRevokeListener implements View.OnClickListener {
    final MyEWineCardFragment fragment;
    final CustomDialog.Builder dialog;

    CancelRevokeListener(MyEWineCardFragment fragment, CustomDialog.Builder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
