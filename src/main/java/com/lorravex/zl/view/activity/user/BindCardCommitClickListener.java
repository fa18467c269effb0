/*
 * Forwards the bind-card commit tap to onBindCardCommit; because ButterKnife's debouncing base
 * ignores taps until its posted re-enable runs, a hurried double press sends the form once.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_bindCard_commit of BindingCardActivity: calls its onBindCardCommit.
 */
class BindCardCommitClickListener extends DebouncingOnClickListener {

    private final BindingCardActivity target;

    BindCardCommitClickListener(BindingCardActivity_ViewBinding binding, BindingCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onBindCardCommit(v);
    }
}
