package com.lorravex.zl.view.dialog;

import com.lorravex.zl.components.wheelview.widget.WheelView;

import java.util.List;

/**
 * A year picked on the month picker: the month wheel gets that year's months, on the checked
 * month where the year has it, else on its first month.
 */
class DatePickerYearSelectedListener<T> implements WheelView.OnWheelItemSelectedListener<T> {

    private final DatePickerDialog<T> dialog;
    private final int checkedMonth;

    DatePickerYearSelectedListener(DatePickerDialog<T> dialog, int checkedMonth) {
        this.dialog = dialog;
        this.checkedMonth = checkedMonth;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemSelected(int position, T item) {
        List<String> months = dialog.getMonth(position);
        dialog.wvMonth.setWheelData((List<T>) months);
        dialog.wvMonth.setSelection(Math.max(0, months.indexOf(checkedMonth + "\u6708")));
    }
}
