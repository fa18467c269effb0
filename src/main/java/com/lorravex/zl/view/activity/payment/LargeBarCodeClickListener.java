/*
 * Routes taps on the enlarged bar-code area of the dialog to onLargeClick. Butter Knife's
 * debouncing base means only the first tap of a burst is handled.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on ll_large of LargeBarCodeDialog: calls its onLargeClick.
 */
class LargeBarCodeClickListener extends DebouncingOnClickListener {

    private final LargeBarCodeDialog target;

    LargeBarCodeClickListener(LargeBarCodeDialog_ViewBinding binding, LargeBarCodeDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onLargeClick(v);
    }
}
