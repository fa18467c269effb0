/*
 * Hands the bound e-wine card's number to the row holder, which shows the revoke confirmation. The
 * item is captured when the listener is made, so each row keeps its own card.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.MyEWineCardItemVO;

/**
 * "撤销" on an e-wine card asks to confirm the revoke.
 */
class RevokeClickListener implements View.OnClickListener {
    final MyEWineCardFragment.LisItemViewHolder holder;
    final MyEWineCardItemVO item;

    RevokeClickListener(MyEWineCardFragment.LisItemViewHolder holder, MyEWineCardItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.showRevokeConfirm(item.geteWineCardNo());
    }
}
