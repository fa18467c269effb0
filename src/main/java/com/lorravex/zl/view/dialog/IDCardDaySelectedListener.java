package com.lorravex.zl.view.dialog;

import com.lorravex.zl.components.wheelview.widget.WheelView;

/**
 * A day picked on the ID card date wheel (index 0 is the 1st).
 */
class IDCardDaySelectedListener implements WheelView.OnWheelItemSelectedListener<String> {

    private final IDCardDateChooseDialog dialog;

    IDCardDaySelectedListener(IDCardDateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.day = position + 1;
    }

    /** Gives the day wheel the days of the chosen month, keeping the day within it. */
    static void refreshDays(IDCardDateChooseDialog dialog) {
        int days = dialog.createDayList(dialog.year, dialog.month).size();
        if (dialog.day > days) {
            dialog.day = days;
        }
        dialog.wheelDay.setWheelData(dialog.createDayList(dialog.year, dialog.month));
        dialog.wheelDay.setSelection(dialog.day - 1);
    }
}
