/*
 * Butter Knife debounced click handler that hands a tap on its bound view to
 * AddInvoiceActivity.onInvoiceTypeClick, the same method SpecialTypeClickListener calls.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by AddInvoiceActivity_ViewBinding: calls AddInvoiceActivity.onInvoiceTypeClick.
 */
class NormalTypeClickListener extends DebouncingOnClickListener {
    final AddInvoiceActivity_ViewBinding binding;
    final AddInvoiceActivity target;

    NormalTypeClickListener(AddInvoiceActivity_ViewBinding binding, AddInvoiceActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Passing v on lets the shared handler tell which type view was tapped.
        target.onInvoiceTypeClick(v);
    }
}
