/*
 * Passes a debounced click from the calculator screen's binding to
 * BuyCalculatorActivity.onCalClick with the clicked view. Overriding doClick lets
 * DebouncingOnClickListener drop rapid repeat taps first.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by BuyCalculatorActivity_ViewBinding: calls BuyCalculatorActivity.onCalClick.
 */
class BuyCalculatorCalListener extends DebouncingOnClickListener {
    final BuyCalculatorActivity_ViewBinding binding;
    final BuyCalculatorActivity target;

    BuyCalculatorCalListener(BuyCalculatorActivity_ViewBinding binding, BuyCalculatorActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCalClick(v);
    }
}
