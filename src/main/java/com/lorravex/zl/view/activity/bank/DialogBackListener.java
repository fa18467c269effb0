package com.lorravex.zl.view.activity.bank;

import android.view.View;

import com.lorravex.zl.R;

/**
 * The title bar's button of the card dialog: the only way out, sliding the dialog down.
 */
class DialogBackListener implements View.OnClickListener {

    private final BankAccountDialogActivity activity;

    DialogBackListener(BankAccountDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
