/*
 * Connects the start-date field of the card-binding screen to onStartDateClick; a tap passing
 * ButterKnife's debounce calls it with the view, while one during the lock-out is dropped.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_startDate of BindingCardActivity: calls its onStartDateClick.
 */
class BindCardStartDateClickListener extends DebouncingOnClickListener {

    private final BindingCardActivity target;

    BindCardStartDateClickListener(BindingCardActivity_ViewBinding binding, BindingCardActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onStartDateClick(v);
    }
}
