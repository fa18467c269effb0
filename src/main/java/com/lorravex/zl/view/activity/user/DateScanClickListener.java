package com.lorravex.zl.view.activity.user;

import android.view.View;

/**
 * The scan mark beside the ID dates: scans the card's back, which carries the valid period.
 */
class DateScanClickListener implements View.OnClickListener {

    private final BindingCardActivity activity;

    DateScanClickListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterScanIdCard(false);
    }
}
