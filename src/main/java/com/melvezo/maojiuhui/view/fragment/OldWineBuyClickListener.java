/*
 * Handles the buy button of one list row. It opens BuyWineActivity with the clicked view's
 * context, passing that row's product id and null as the third argument.
 */
package com.melvezo.maojiuhui.view.fragment;

import android.view.View;

import com.melvezo.maojiuhui.model.data.product.OldWineVO;
import com.melvezo.maojiuhui.view.activity.deal.BuyWineActivity;

/**
 * "购买" on a new-wine release opens the buy screen for it.
 */
class OldWineBuyClickListener implements View.OnClickListener {
    final OldWineListFragment.LisItemViewHolder holder;
    final OldWineVO.DataListBean bean;

    OldWineBuyClickListener(OldWineListFragment.LisItemViewHolder holder, OldWineVO.DataListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        BuyWineActivity.startActivity(v.getContext(), bean.getProductId(), null);
    }
}
