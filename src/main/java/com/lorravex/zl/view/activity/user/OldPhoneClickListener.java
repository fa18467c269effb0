/*
 * Wires the validate button of OldLoginPhoneValidateActivity to OnValidatePhone with the tapped
 * view; ButterKnife's debouncing base passes one tap and ignores others until clicks re-enable.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_validate_phone of OldLoginPhoneValidateActivity: calls its OnValidatePhone.
 */
class OldPhoneClickListener extends DebouncingOnClickListener {

    private final OldLoginPhoneValidateActivity target;

    OldPhoneClickListener(OldLoginPhoneValidateActivity_ViewBinding binding, OldLoginPhoneValidateActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.OnValidatePhone(v);
    }
}
