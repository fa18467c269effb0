package com.melvezo.maojiuhui.common.component.invoice;

import android.view.View;

/**
 * "使用收货地址" copies the saved delivery address into the invoice's mailing fields.
 */
class ChooseAddressClickListener implements View.OnClickListener {
    final AddInvoiceNormalFragment fragment;

    ChooseAddressClickListener(AddInvoiceNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initAddress();
    }
}
