package com.lorravex.zl.view.dialog;

import com.lorravex.zl.components.wheelview.widget.WheelView;

/**
 * A month picked on the bank card date wheel (index 0 is January).
 */
class MonthWheelSelectListener implements WheelView.OnWheelItemSelectedListener<String> {

    private final BankCardDateChooseDialog dialog;

    MonthWheelSelectListener(BankCardDateChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        dialog.selectedMonth = position + 1;
    }
}
