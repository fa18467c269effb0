/*
 * Click on a held-wine row of AssetsFragment: opens DrawWineActivity for that row's wine, passing
 * only its getJjsCode value, from the clicked view's context.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.melvezo.maojiuhui.view.activity.deal.DrawWineActivity;

/**
 * "提酒" on a held wine opens the draw-wine screen for it.
 */
class DrawWineClickListener implements View.OnClickListener {
    final AssetsFragment.LisItemViewHolder holder;
    /**
     * Fixed when the listener is made, so a row rebound to another wine needs a new listener.
     */
    final MyWineVO.MyWineItemVO item;

    DrawWineClickListener(AssetsFragment.LisItemViewHolder holder, MyWineVO.MyWineItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DrawWineActivity.startActivity(v.getContext(), item.getJjsCode());
    }
}
