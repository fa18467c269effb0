/*
 * Debounced click handler held by BalanceDetailActivity_ViewBinding: taps repeated within the
 * debounce window are dropped, and each accepted one reaches the target's onCangBaoRecordClick
 * with the tapped view.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by BalanceDetailActivity_ViewBinding: calls BalanceDetailActivity.onCangBaoRecordClick.
 */
class CangbaoRecordClickListener extends DebouncingOnClickListener {
    final BalanceDetailActivity_ViewBinding binding;
    final BalanceDetailActivity target;

    CangbaoRecordClickListener(BalanceDetailActivity_ViewBinding binding, BalanceDetailActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCangBaoRecordClick(v);
    }
}
