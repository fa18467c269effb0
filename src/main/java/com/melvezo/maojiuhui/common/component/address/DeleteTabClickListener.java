package com.melvezo.maojiuhui.common.component.address;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on the view bound by EditAddressActivity.LisItemViewHolder_ViewBinding: calls EditAddressActivity.LisItemViewHolder.onClickBtn.
 */
class DeleteTabClickListener extends DebouncingOnClickListener {
    final EditAddressActivity$LisItemViewHolder_ViewBinding binding;
    final EditAddressActivity.LisItemViewHolder target;

    DeleteTabClickListener(EditAddressActivity$LisItemViewHolder_ViewBinding binding, EditAddressActivity.LisItemViewHolder target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickBtn(v);
    }
}
