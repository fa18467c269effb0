/*
 * Butter Knife debounced click handler that hands a tap on its bound view to
 * AddInvoiceActivity.onAddInvoiceClick; the base class drops a repeat tap that arrives before it
 * re-enables clicks.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by AddInvoiceActivity_ViewBinding: calls AddInvoiceActivity.onAddInvoiceClick.
 */
class SaveInvoiceClickListener extends DebouncingOnClickListener {
    final AddInvoiceActivity_ViewBinding binding;
    final AddInvoiceActivity target;

    SaveInvoiceClickListener(AddInvoiceActivity_ViewBinding binding, AddInvoiceActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onAddInvoiceClick(v);
    }
}
