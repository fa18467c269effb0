package com.melvezo.maojiuhui.common.component.address;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by AddAddressActivity_ViewBinding: calls AddAddressActivity.onAddClick.
 */
class ConfirmClickListener extends DebouncingOnClickListener {
    final AddAddressActivity_ViewBinding binding;
    final AddAddressActivity target;

    ConfirmClickListener(AddAddressActivity_ViewBinding binding, AddAddressActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onAddClick(v);
    }
}
