package com.melvezo.maojiuhui.common.component.invoice;

import android.view.View;

/**
 * "使用收货地址" copies the saved delivery address into the invoice's mailing fields.
 */
class PickAddressClickListener implements View.OnClickListener {
    final AddInvoiceSpecialFragment fragment;

    PickAddressClickListener(AddInvoiceSpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initAddress();
    }
}
