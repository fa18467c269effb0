package com.lorravex.zl.view.activity.user;

import android.view.View;

import com.lorravex.zl.util.PlatformConfigValue;

/**
 * The name field: its "edit" mark, shown in place of the scan icon where there is no OCR, steps
 * aside while the field is being typed in.
 */
class NameFocusChangeListener implements View.OnFocusChangeListener {

    private final BindingCardActivity activity;

    NameFocusChangeListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.tvEditName.setVisibility(hasFocus || PlatformConfigValue.isSupportOCR() ? View.GONE : View.VISIBLE);
    }
}
