/*
 * Closes the identity dialog by calling dismiss on the CustomDialog.Builder it was built with, so
 * the builder is kept rather than a dialog.
 */
package com.lorravex.zl.base;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "稍后再说"/"残忍放弃" in the identity dialog: closes it.
 */
class IdentifyDismissClickListener implements View.OnClickListener {

    private final CustomDialog.Builder builder;

    IdentifyDismissClickListener(CustomDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
