/*
 * Forwards a click from the offline recharge tip dialog's view binding to the dialog's button
 * handler.
 */
package com.lorravex.zl.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_dialog of RechargeOfflineTipDialog: calls its onDialogClick.
 */
class RechargeOfflineDialogClickListener extends DebouncingOnClickListener {

    private final RechargeOfflineTipDialog target;

    RechargeOfflineDialogClickListener(RechargeOfflineTipDialog_ViewBinding binding, RechargeOfflineTipDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener only calls doClick for clicks that pass its debounce, so a
        // double tap acts once.
        target.onDialogClick(v);
    }
}
