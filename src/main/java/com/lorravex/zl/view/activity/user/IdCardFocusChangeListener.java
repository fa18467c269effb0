package com.lorravex.zl.view.activity.user;

import android.view.View;

import com.lorravex.zl.util.PlatformConfigValue;

/**
 * The ID number field: its "edit" mark, shown in place of the scan icon where there is no OCR,
 * steps aside while the field is being typed in.
 */
class IdCardFocusChangeListener implements View.OnFocusChangeListener {

    private final BindingCardActivity activity;

    IdCardFocusChangeListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.tvEditIdCard.setVisibility(hasFocus || PlatformConfigValue.isSupportOCR() ? View.GONE : View.VISIBLE);
    }
}
