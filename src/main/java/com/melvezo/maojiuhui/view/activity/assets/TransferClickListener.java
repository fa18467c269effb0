/*
 * Starts the transfer screen for the held wine captured when this row's listener was made, using
 * the tapped view's context. The holder is stored, but onClick reads only the item.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.view.activity.deal.TransferActivity;

/**
 * "转让" on a held wine opens the transfer screen for it.
 */
class TransferClickListener implements View.OnClickListener {
    final AssetsFragment.LisItemViewHolder holder;
    final MyWineVO.MyWineItemVO item;

    TransferClickListener(AssetsFragment.LisItemViewHolder holder, MyWineVO.MyWineItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TransferActivity.startActivity(v.getContext(), item);
    }
}
