/*
 * An item listener for the old-wine list. A click builds a route from AppRouteURL.productDetailUrl
 * with the item's product id appended and goes there with the tapped view's context; long clicks
 * do nothing.
 */
package com.melvezo.maojiuhui.view.fragment;

import android.view.View;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.product.OldWineVO;
import com.solneria.router.core.RouteManager;

/**
 * A tap on a new-wine release opens its product detail.
 */
class OldWineItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<OldWineVO.DataListBean> {
    final OldWineListFragment fragment;

    OldWineItemClickListener(OldWineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, OldWineVO.DataListBean data) {
        // This is plain concatenation, so product id "123" gives productDetailUrl followed
        // directly by "123"; any separator has to end productDetailUrl itself.
        RouteManager.getInstance().build(AppRouteURL.productDetailUrl + data.getProductId()).go(view.getContext());
    }

    @Override
    public void onItemLongClick(View view, int position, OldWineVO.DataListBean data) {
    }
}
