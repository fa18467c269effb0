package com.lorravex.zl.view.activity.user;

import android.view.View;

/**
 * A tap on the card-binding screen's bank row opens the bank list, whose choice comes back to the
 * selector.
 */
class BankSelectorClickListener implements View.OnClickListener {

    private final BindingCardActivity activity;

    BankSelectorClickListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankSelector.gotoBankSelectActivity();
    }
}
