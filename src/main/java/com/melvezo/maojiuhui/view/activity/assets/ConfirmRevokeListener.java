/*
 * Confirm button of the revoke dialog in MyEWineCardFragment, made for one card: it holds that
 * card's number and sends it to the fragment presenter's revoke.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * Confirming the revoke sends it for the card and closes the dialog.
 */
class ConfirmRevokeListener implements View.OnClickListener {
    final MyEWineCardFragment fragment;
    final CustomDialog.Builder dialog;
    final String eWineCardNo;

    ConfirmRevokeListener(MyEWineCardFragment fragment, CustomDialog.Builder dialog, String eWineCardNo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.eWineCardNo = eWineCardNo;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the request goes out, so it is gone whatever the request
        // returns.
        dialog.dismiss();
        fragment.presenter.revoke(eWineCardNo);
    }
}
