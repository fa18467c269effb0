package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

/**
 * A click on the pay-code entry goes to the binder's listener, when one is set.
 */
class PaycodeContainerClickListener implements View.OnClickListener {
    final ScanItemViewBinder binder;
    final ScanItemViewBinder.ViewHolder holder;

    PaycodeContainerClickListener(ScanItemViewBinder binder, ScanItemViewBinder.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (binder.listener != null) {
            binder.listener.onPaycodeClick(v);
        }
    }
}
