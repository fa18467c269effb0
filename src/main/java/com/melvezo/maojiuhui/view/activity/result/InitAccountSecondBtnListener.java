/*
 * Connects a bound button to the account result screen: the binding creates it with the target
 * activity, and each click that gets past the debounce goes straight to the target's second-button
 * handler with the clicked view.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by InitAccountResultActivity_ViewBinding: calls InitAccountResultActivity.onSecondClick.
 */
class InitAccountSecondBtnListener extends DebouncingOnClickListener {
    final InitAccountResultActivity_ViewBinding binding;
    final InitAccountResultActivity target;

    InitAccountSecondBtnListener(InitAccountResultActivity_ViewBinding binding, InitAccountResultActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener ignores a click that follows another before clicks are
        // re-enabled, so a fast double tap runs the handler once.
        target.onSecondClick(v);
    }
}
