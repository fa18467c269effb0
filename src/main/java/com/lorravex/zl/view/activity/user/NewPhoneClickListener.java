/*
 * Wires the validate button of NewLoginPhoneSetActivity to its OnValidatePhone; the debouncing
 * base holds back a repeat tap until the main thread runs its re-enable post.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_validate_phone of NewLoginPhoneSetActivity: calls its OnValidatePhone.
 */
class NewPhoneClickListener extends DebouncingOnClickListener {

    private final NewLoginPhoneSetActivity target;

    NewPhoneClickListener(NewLoginPhoneSetActivity_ViewBinding binding, NewLoginPhoneSetActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnValidatePhone(v);
    }
}
