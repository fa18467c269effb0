package com.lorravex.zl.view.activity.deal;

import android.view.View;

/**
 * The bank row of the offline recharge opens the bank picker.
 */
class BankSelectorClickListener implements View.OnClickListener {

    private final BalanceRechargeOfflineActivity activity;

    BankSelectorClickListener(BalanceRechargeOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bankSelector.gotoBankSelectActivity();
    }
}
