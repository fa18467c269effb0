package com.lorravex.zl.view.dialog;

import android.widget.CompoundButton;

/**
 * The long-term toggle of IDCardDateChooseDialog: while it is on, the wheels are drawn at 0.3 alpha.
 */
class IDCardLongTermChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final IDCardDateChooseDialog dialog;

    IDCardLongTermChangeListener(IDCardDateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.longTerm = isChecked;
        dialog.llWheel.setAlpha(isChecked ? 0.3f : 1.0f);
    }
}
