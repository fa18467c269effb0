package com.melvezo.maojiuhui.common.date;

import com.lorravex.zl.components.wheelview.widget.WheelView;

/**
 * A day picked on the wheel (index 0 is the 1st).
 */
class DayWheelListener implements WheelView.OnWheelItemSelectedListener<String> {
    final DateChooseDialog dialog;

    DayWheelListener(DateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.day = position + 1;
    }

    /** Gives the day wheel the days of the chosen month, keeping the day within it. */
    static void refreshDays(DateChooseDialog dialog) {
        int days = dialog.createDayList(dialog.year, dialog.month).size();
        if (dialog.day > days) {
            dialog.day = days;
        }
        dialog.wheelDay.setWheelData(dialog.createDayList(dialog.year, dialog.month));
        dialog.wheelDay.setSelection(dialog.day - 1);
    }
}
