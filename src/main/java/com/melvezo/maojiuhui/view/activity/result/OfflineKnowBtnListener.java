/*
 * Connects a bound button to the offline transfer result screen: the binding creates it with the
 * target activity, and each click that gets past the debounce goes straight to the target's know
 * handler with the clicked view.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by OfflineTransferResultActivity_ViewBinding: calls OfflineTransferResultActivity.know.
 */
class OfflineKnowBtnListener extends DebouncingOnClickListener {
    final OfflineTransferResultActivity_ViewBinding binding;
    final OfflineTransferResultActivity target;

    OfflineKnowBtnListener(OfflineTransferResultActivity_ViewBinding binding, OfflineTransferResultActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener ignores a click that follows another before clicks are
        // re-enabled, so a fast double tap runs the handler once.
        target.know(v);
    }
}
