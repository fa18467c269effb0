/*
 * Calls the card-binding screen's onEndDateClick for a debounced tap on the end-date field; a tap
 * landing before ButterKnife re-enables clicks does not reach it.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_endDate of BindingCardActivity: calls its onEndDateClick.
 */
class BindCardEndDateClickListener extends DebouncingOnClickListener {

    private final BindingCardActivity target;

    BindCardEndDateClickListener(BindingCardActivity_ViewBinding binding, BindingCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onEndDateClick(v);
    }
}
