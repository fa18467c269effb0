package com.lorravex.zl.view.dialog;

import com.lorravex.zl.components.wheelview.widget.WheelView;

/**
 * A month picked on the ID card date wheel (index 0 is January); the day wheel is rebuilt for it.
 */
class IDCardMonthSelectedListener implements WheelView.OnWheelItemSelectedListener<String> {

    private final IDCardDateChooseDialog dialog;

    IDCardMonthSelectedListener(IDCardDateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.month = position + 1;
        IDCardDaySelectedListener.refreshDays(dialog);
    }
}
