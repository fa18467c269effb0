package com.lorravex.zl.view.dialog;

import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.lorravex.zl.util.StringUtils;

/**
 * A year picked on the ID card date wheel ("2019年"); the day wheel is rebuilt for it.
 */
class IDCardYearSelectedListener implements WheelView.OnWheelItemSelectedListener<String> {

    private final IDCardDateChooseDialog dialog;

    IDCardYearSelectedListener(IDCardDateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.year = StringUtils.toInt(item.replace("\u5e74", ""));
        IDCardDaySelectedListener.refreshDays(dialog);
    }
}
