/*
 * Closes the note through the builder that created it, since the builder is the only handle this
 * code holds for the dialog.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" on the certification note closes it.
 */
class WhyDialogClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final CustomDialog.Builder builder;

    WhyDialogClickListener(HomeFragment fragment, CustomDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
