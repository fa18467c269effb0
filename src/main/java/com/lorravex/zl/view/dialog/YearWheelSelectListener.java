/*
 * Writes the year picked on the wheel into the bank card date dialog, parsed from the wheel's
 * label.
 */
package com.lorravex.zl.view.dialog;

import com.lorravex.zl.components.wheelview.widget.WheelView;
import com.lorravex.zl.util.StringUtils;

/**
 * A year picked on the bank card date wheel ("2025年").
 */
class YearWheelSelectListener implements WheelView.OnWheelItemSelectedListener<String> {

    private final BankCardDateChooseDialog dialog;

    YearWheelSelectListener(BankCardDateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        // The 年 suffix is stripped before parsing, so "2025年" becomes "2025" and then 2025.
        dialog.selectedYear = StringUtils.toInt(item.replace("\u5e74", ""));
    }
}
