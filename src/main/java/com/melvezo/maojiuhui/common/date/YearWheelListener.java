package com.melvezo.maojiuhui.common.date;

import com.lorravex.zl.components.wheelview.widget.WheelView;

/**
 * A year picked on the wheel ("2019年"); the day wheel is rebuilt for that year's month.
 */
class YearWheelListener implements WheelView.OnWheelItemSelectedListener<String> {
    final DateChooseDialog dialog;

    YearWheelListener(DateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.year = Integer.parseInt(item.replace("年", ""));
        DayWheelListener.refreshDays(dialog);
    }
}
