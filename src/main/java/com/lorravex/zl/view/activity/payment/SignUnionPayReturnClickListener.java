/*
 * Forwards the return button on the sign-result screen to that screen's onSignReturnClick; the
 * ButterKnife debouncing base in front drops a repeat tap arriving before clicks re-enable.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_sign_return of SignUnionPayResultActivity: calls its onSignReturnClick.
 */
class SignUnionPayReturnClickListener extends DebouncingOnClickListener {

    private final SignUnionPayResultActivity target;

    SignUnionPayReturnClickListener(SignUnionPayResultActivity_ViewBinding binding, SignUnionPayResultActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSignReturnClick(v);
    }
}
