/*
 * Forwards a click from the ID card date dialog's view binding to the dialog's close handler.
 */
package com.lorravex.zl.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on rl_date_choose_view of IDCardDateChooseDialog: calls its onViewCloseClick.
 */
class IDCardCloseClickListener extends DebouncingOnClickListener {

    private final IDCardDateChooseDialog target;

    IDCardCloseClickListener(IDCardDateChooseDialog_ViewBinding binding, IDCardDateChooseDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener only calls doClick for clicks that pass its debounce, so quick
        // repeat taps reach the handler once.
        target.onViewCloseClick(v);
    }
}
