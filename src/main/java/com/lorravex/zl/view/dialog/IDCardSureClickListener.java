/*
 * Forwards a click from the ID card date dialog's view binding to the dialog's confirm handler.
 */
package com.lorravex.zl.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on rl_wheel_view_btn of IDCardDateChooseDialog: calls its onViewSureClick.
 */
class IDCardSureClickListener extends DebouncingOnClickListener {

    private final IDCardDateChooseDialog target;

    IDCardSureClickListener(IDCardDateChooseDialog_ViewBinding binding, IDCardDateChooseDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener only calls doClick for clicks that pass its debounce, so a
        // double tap confirms once.
        target.onViewSureClick(v);
    }
}
