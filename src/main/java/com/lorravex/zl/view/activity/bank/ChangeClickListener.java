/*
 * Forwards taps on the detail screen's change button to the activity. Butter Knife's debouncing
 * base class lets a quick double tap reach onChangeClick only once.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_change of AccountBankDetailActivity: calls its onChangeClick.
 */
class ChangeClickListener extends DebouncingOnClickListener {

    private final AccountBankDetailActivity target;

    ChangeClickListener(AccountBankDetailActivity_ViewBinding binding, AccountBankDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onChangeClick(v);
    }
}
