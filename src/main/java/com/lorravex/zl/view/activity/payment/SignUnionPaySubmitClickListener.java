/*
 * Passes the submit tap on the sign screen to onSubmitClick with the tapped view; ButterKnife's
 * debouncing base filters rapid repeats, so one burst of taps submits once.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_submit of SignUnionPayActivity: calls its onSubmitClick.
 */
class SignUnionPaySubmitClickListener extends DebouncingOnClickListener {

    private final SignUnionPayActivity target;

    SignUnionPaySubmitClickListener(SignUnionPayActivity_ViewBinding binding, SignUnionPayActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSubmitClick(v);
    }
}
