/*
 * Butter Knife debounced click handler for AddInvoiceNormalFragment: a tap on its bound view
 * reaches the fragment's onAddInvoiceClick, not the activity's method of the same name.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by AddInvoiceNormalFragment_ViewBinding: calls AddInvoiceNormalFragment.onAddInvoiceClick.
 */
class SaveNormalInvoiceClickListener extends DebouncingOnClickListener {
    final AddInvoiceNormalFragment_ViewBinding binding;
    final AddInvoiceNormalFragment target;

    SaveNormalInvoiceClickListener(AddInvoiceNormalFragment_ViewBinding binding, AddInvoiceNormalFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Only the fragment's handler runs here, while SaveInvoiceClickListener routes to the
        // activity instead.
        target.onAddInvoiceClick(v);
    }
}
