/*
 * Forwards a click from the consumption record fragment's view binding to the fragment's
 * time-filter handler.
 */
package com.lorravex.zl.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on rl_check_time of ConsumeOrderRecordFragment: calls its onCheckTime.
 */
class RecordCheckTimeClickListener extends DebouncingOnClickListener {

    private final ConsumeOrderRecordFragment target;

    RecordCheckTimeClickListener(ConsumeOrderRecordFragment_ViewBinding binding, ConsumeOrderRecordFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener only calls doClick for clicks that pass its debounce, so the
        // picker opens once per quick double tap.
        target.onCheckTime(v);
    }
}
