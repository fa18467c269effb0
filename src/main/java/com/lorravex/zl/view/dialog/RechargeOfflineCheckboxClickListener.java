/*
 * Forwards a click from the offline recharge tip dialog's view binding to the dialog's
 * checkbox-row handler.
 */
package com.lorravex.zl.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on ll_checkbox of RechargeOfflineTipDialog: calls its onCheckboxClick.
 */
class RechargeOfflineCheckboxClickListener extends DebouncingOnClickListener {

    private final RechargeOfflineTipDialog target;

    RechargeOfflineCheckboxClickListener(RechargeOfflineTipDialog_ViewBinding binding, RechargeOfflineTipDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener only calls doClick for clicks that pass its debounce, so quick
        // repeat taps reach the handler once.
        target.onCheckboxClick(v);
    }
}
