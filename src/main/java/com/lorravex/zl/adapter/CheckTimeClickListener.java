package com.lorravex.zl.adapter;

import android.view.View;

/**
 * The month chooser of a header: tells the adapter's listener the time of the header's record.
 */
class CheckTimeClickListener implements View.OnClickListener {
    private final ConsumeOrderRecordAdapter adapter;
    private final int position;

    CheckTimeClickListener(ConsumeOrderRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkedTimeListener != null) {
            adapter.checkedTimeListener.onCheckedTimeClick(adapter.records.get(position).getOrderTime());
        }
    }
}
