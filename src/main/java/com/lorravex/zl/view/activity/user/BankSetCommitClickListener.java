/*
 * Sends the commit tap on BankSetPasswordActivity to its onDealPasswordCommit with the tapped
 * view; ButterKnife's debouncing base drops a second tap arriving before clicks re-enable, so one
 * press commits once.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_dealPassword_commit of BankSetPasswordActivity: calls its onDealPasswordCommit.
 */
class BankSetCommitClickListener extends DebouncingOnClickListener {

    private final BankSetPasswordActivity target;

    BankSetCommitClickListener(BankSetPasswordActivity_ViewBinding binding, BankSetPasswordActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onDealPasswordCommit(v);
    }
}
