package com.lorravex.zl.view.activity.user;

import android.view.View;

import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.view.dialog.CustomDialog;

/**
 * "支持银行" in the card-binding screen's bank dialog: closes it and shows the banks that can be
 * bound.
 */
class SupportBankClickListener implements View.OnClickListener {

    private final BindingCardActivity activity;
    private final CustomDialog.Builder builder;

    SupportBankClickListener(BindingCardActivity activity, CustomDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        SoftKeyboardUtil.hideInputKeyBoardActivity(v);
        activity.bankSelector.gotoBankSelectActivity();
    }
}
