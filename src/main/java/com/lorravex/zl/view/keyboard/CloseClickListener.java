package com.lorravex.zl.view.keyboard;

import android.view.View;

/**
 * The password dialog's close button: clears what was typed and closes it.
 */
class CloseClickListener implements View.OnClickListener {

    private final PopEnterPassword dialog;

    CloseClickListener(PopEnterPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clearPwd();
        dialog.dismiss();
    }
}
