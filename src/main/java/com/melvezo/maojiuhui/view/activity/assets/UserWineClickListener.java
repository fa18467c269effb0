/*
 * Opens a held wine's product detail by building a route from the product-detail URL with the
 * item's jjsCode appended, started from the tapped view's context.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.solneria.router.core.RouteManager;

/**
 * A click on a held wine opens its product detail.
 */
class UserWineClickListener implements View.OnClickListener {
    final AssetsFragment.LisItemViewHolder holder;
    final MyWineVO.MyWineItemVO item;

    UserWineClickListener(AssetsFragment.LisItemViewHolder holder, MyWineVO.MyWineItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The code is appended directly to the URL constant with no separator added here; a null
        // code would append the text "null".
        RouteManager.getInstance().build(AppRouteURL.productDetailUrl + item.getJjsCode()).go(v.getContext());
    }
}
