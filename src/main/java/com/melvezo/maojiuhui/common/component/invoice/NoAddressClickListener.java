/*
 * Click handler for the invoice form's no-address case: a tap opens the add-address screen,
 * started from the tapped view's context with the arguments 0 and null.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.view.View;

import com.melvezo.maojiuhui.common.component.address.AddAddressActivity;

/**
 * With no saved address the link leads to adding one.
 */
class NoAddressClickListener implements View.OnClickListener {
    final AddInvoiceSpecialFragment fragment;

    NoAddressClickListener(AddInvoiceSpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AddAddressActivity.startActivity(v.getContext(), 0, null);
    }
}
