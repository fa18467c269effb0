/*
 * Applies a month chosen in the date picker to the consumption record list. It stores the
 * timestamp as the filter, shows the month in the time label and reloads.
 */
package com.lorravex.zl.view.fragment;

import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.dialog.DatePickerDialog;

/**
 * A month picked in the date picker: the records from that month back, under month headers.
 */
class DatePickedListener implements DatePickerDialog.OnDateSelectListener {
    private final ConsumeOrderRecordFragment owner;

    DatePickedListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(long timestamps) {
        owner.checkedTime = String.valueOf(timestamps);
        owner.filterByTime = true;
        // The bottom direction is set so the load after picking runs from the chosen month
        // downward; RefreshListener later switches to the top direction for newer pages.
        owner.orderType = PaymentRecordDataVO.DIRECTION_BOTTOM;
        owner.loadMoreMode = false;
        // The pattern gives the year, then the month without a leading zero, each followed by its
        // Chinese unit.
        owner.tvTime.setText(TimeUtil.getTimeFormat(timestamps, "yyyy年M月"));
        owner.refresh(true, false);
    }
}
