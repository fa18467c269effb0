/*
 * Forwards a tap on the commit button to target.OnAddBankCommitClick with the view; the debouncing
 * base class drops quick repeat taps before doClick runs.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_add_hc_bank_commit of AddHCAccountActivity: calls its OnAddBankCommitClick.
 */
class AddHCCommitClickListener extends DebouncingOnClickListener {

    private final AddHCAccountActivity target;

    AddHCCommitClickListener(AddHCAccountActivity_ViewBinding binding, AddHCAccountActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnAddBankCommitClick(v);
    }
}
