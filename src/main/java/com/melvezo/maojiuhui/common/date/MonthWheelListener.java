package com.melvezo.maojiuhui.common.date;

import com.lorravex.zl.components.wheelview.widget.WheelView;

/**
 * A month picked on the wheel (index 0 is January); the day wheel is rebuilt for it.
 */
class MonthWheelListener implements WheelView.OnWheelItemSelectedListener<String> {
    final DateChooseDialog dialog;

    MonthWheelListener(DateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.month = position + 1;
        DayWheelListener.refreshDays(dialog);
    }
}
