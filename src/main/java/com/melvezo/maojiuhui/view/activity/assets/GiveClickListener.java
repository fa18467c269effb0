package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.MyEWineCardItemVO;

/**
 * "转赠" on an e-wine card checks whether it is still open, then offers to share it again.
 */
class GiveClickListener implements View.OnClickListener {
    final MyEWineCardFragment.LisItemViewHolder holder;
    final MyEWineCardItemVO item;

    GiveClickListener(MyEWineCardFragment.LisItemViewHolder holder, MyEWineCardItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.requestReceive(item);
    }
}
