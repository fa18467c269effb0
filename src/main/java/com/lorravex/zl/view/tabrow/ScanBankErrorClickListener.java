/*
 * Dismisses the card-number field's lookup error dialog through the CustomDialog builder that made
 * it.
 */
package com.lorravex.zl.view.tabrow;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "知道了" in the card-number field's lookup error dialog: closes it.
 */
class ScanBankErrorClickListener implements View.OnClickListener {

    private final ClearScanBankEditText editText;
    private final CustomDialog.Builder builder;

    ScanBankErrorClickListener(ClearScanBankEditText editText, CustomDialog.Builder builder) {
        this.editText = editText;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Nothing else happens on this tap, so the field keeps its text.
        builder.dismiss();
    }
}
