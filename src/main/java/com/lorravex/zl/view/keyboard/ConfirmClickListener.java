package com.lorravex.zl.view.keyboard;

import android.view.View;

import com.lorravex.zl.util.ToastUtil;

/**
 * The password dialog's confirm button: with a password typed, fetches the server's random number
 * to encrypt it with and hands it to the listener.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final PopEnterPassword dialog;

    ConfirmClickListener(PopEnterPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.keyboardView.getPwdInput().getLength() == 0) {
            ToastUtil.showShort(v.getContext(), v.getContext().getString(com.lorravex.zl.R.string.deal_pwd_empty_tip));
            return;
        }
        dialog.getRandomNumber();
    }
}
