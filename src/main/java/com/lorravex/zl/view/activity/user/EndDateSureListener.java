package com.lorravex.zl.view.activity.user;

import com.lorravex.zl.view.dialog.IDCardDateChooseDialog;

/**
 * The ID card's last valid day, as picked in the date dialog, or "长期有效" for a card without end.
 */
class EndDateSureListener implements IDCardDateChooseDialog.OnDateSureListener {

    private final BindingCardActivity activity;

    EndDateSureListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSure(boolean longTerm, String date) {
        activity.longTermValid = longTerm;
        activity.tvEndDate.setText(longTerm ? "长期有效" : date);
    }
}
