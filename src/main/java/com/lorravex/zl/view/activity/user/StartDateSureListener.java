package com.lorravex.zl.view.activity.user;

import com.lorravex.zl.view.dialog.IDCardDateChooseDialog;

/**
 * The ID card's first valid day, as picked in the date dialog.
 */
class StartDateSureListener implements IDCardDateChooseDialog.OnDateSureListener {

    private final BindingCardActivity activity;

    StartDateSureListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSure(boolean longTerm, String date) {
        activity.tvStartDate.setText(date);
    }
}
