/*
 * Forwards a debounced click from the buy-more screen's binding to BuyMoreActivity.onCalClick with
 * the clicked view. doClick runs only once DebouncingOnClickListener has let the tap through.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by BuyMoreActivity_ViewBinding: calls BuyMoreActivity.onCalClick.
 */
class BuyMoreCalListener extends DebouncingOnClickListener {
    final BuyMoreActivity_ViewBinding binding;
    final BuyMoreActivity target;

    BuyMoreCalListener(BuyMoreActivity_ViewBinding binding, BuyMoreActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCalClick(v);
    }
}
