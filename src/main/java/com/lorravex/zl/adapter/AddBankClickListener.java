/*
 * Forwards a tap to the holder's addClickListener.addBankCard with the tapped view's context; that
 * listener field is read at tap time, not when this object is built.
 */
package com.lorravex.zl.adapter;

import android.view.View;

/**
 * "添加银行卡" on the card list's add row.
 */
class AddBankClickListener implements View.OnClickListener {

    private final BankAccountAdapter.BankSelectViewHolder holder;

    AddBankClickListener(BankAccountAdapter.BankSelectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.addClickListener.addBankCard(v.getContext());
    }
}
