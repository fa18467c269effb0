/*
 * Forwards a tap to the holder's addClickListener.addHcAccount with the tapped view's context;
 * that listener field is read at tap time, not when this object is built.
 */
package com.lorravex.zl.adapter;

import android.view.View;

/**
 * "添加华创账户" on the card list's add row.
 */
class AddHcClickListener implements View.OnClickListener {

    private final BankAccountAdapter.BankSelectViewHolder holder;

    AddHcClickListener(BankAccountAdapter.BankSelectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.addClickListener.addHcAccount(v.getContext());
    }
}
