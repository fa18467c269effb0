/*
 * Sends taps on the delete button to onDeleteClick. The Butter Knife base class debounces them, so
 * repeated taps within one frame call it only once.
 */
package com.lorravex.zl.view.activity.bank;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_delete of AccountBankDetailActivity: calls its onDeleteClick.
 */
class DeleteClickListener extends DebouncingOnClickListener {

    private final AccountBankDetailActivity target;

    DeleteClickListener(AccountBankDetailActivity_ViewBinding binding, AccountBankDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onDeleteClick(v);
    }
}
