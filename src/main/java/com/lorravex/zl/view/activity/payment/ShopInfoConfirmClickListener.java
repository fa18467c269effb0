/*
 * Routes the confirm button of the shop-info screen to its submit handler through ButterKnife's
 * debouncing base, so a fast double tap calls submit once.
 */
package com.lorravex.zl.view.activity.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_confirm of ShopInfoActivity: calls its submit.
 */
class ShopInfoConfirmClickListener extends DebouncingOnClickListener {

    private final ShopInfoActivity target;

    ShopInfoConfirmClickListener(ShopInfoActivity_ViewBinding binding, ShopInfoActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.submit(v);
    }
}
