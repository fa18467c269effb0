package com.lorravex.zl.view.fragment;

import com.lorravex.zl.adapter.ConsumeOrderRecordAdapter;

/**
 * The month chooser of a sticky header opens the date picker at that month.
 */
class CheckedTimeListener implements ConsumeOrderRecordAdapter.CheckedTimeListener {
    private final ConsumeOrderRecordFragment owner;

    CheckedTimeListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedTimeClick(long time) {
        owner.onTimeCheckClick(time);
    }
}
