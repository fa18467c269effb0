/*
 * Connects a bound button to the offline transfer SMS screen: the binding creates it with the
 * target activity, and each click that gets past the debounce goes straight to the target's commit
 * handler with the clicked view.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by OfflineTransferSendSmsActivity_ViewBinding: calls OfflineTransferSendSmsActivity.commit.
 */
class OfflineTransferCommitClickListener extends DebouncingOnClickListener {
    final OfflineTransferSendSmsActivity_ViewBinding binding;
    final OfflineTransferSendSmsActivity target;

    OfflineTransferCommitClickListener(OfflineTransferSendSmsActivity_ViewBinding binding, OfflineTransferSendSmsActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener ignores a click that follows another before clicks are
        // re-enabled, so a fast double tap submits once.
        target.commit(v);
    }
}
