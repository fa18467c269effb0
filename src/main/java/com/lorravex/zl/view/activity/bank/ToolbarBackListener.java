package com.lorravex.zl.view.activity.bank;

import android.view.View;

/**
 * The back arrow of the account picker: leaves it as a cancel.
 */
class ToolbarBackListener implements View.OnClickListener {

    private final BankAccountSelectActivity activity;

    ToolbarBackListener(BankAccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close(true);
    }
}
