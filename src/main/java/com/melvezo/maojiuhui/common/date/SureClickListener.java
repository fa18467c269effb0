/*
 * Butter Knife debounced click handler that passes a tap on its bound view to
 * DateChooseDialog.onViewSureClick; repeat taps are dropped until the base class re-enables
 * clicks.
 */
package com.melvezo.maojiuhui.common.date;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by DateChooseDialog_ViewBinding: calls DateChooseDialog.onViewSureClick.
 */
class SureClickListener extends DebouncingOnClickListener {
    final DateChooseDialog_ViewBinding binding;
    final DateChooseDialog target;

    SureClickListener(DateChooseDialog_ViewBinding binding, DateChooseDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewSureClick(v);
    }
}
