package com.melvezo.maojiuhui.common.component.invoice;

import android.widget.RadioGroup;

/**
 * Personal or company title of a normal invoice: the company fields show for a company.
 */
class RadioTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final AddInvoiceActivity activity;

    RadioTypeChangeListener(AddInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.initNormalInvoiceView();
    }
}
