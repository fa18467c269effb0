/*
 * Handles a click on a recommended wine's picture by routing to AppRouteURL.productDetailUrl with
 * the recommendation's FrameJjsCode appended, using the clicked view's context.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.solneria.router.core.RouteManager;

/**
 * A click on a recommended wine's picture opens the product detail.
 */
class RecommendImageClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomeRecommendVO recommend;
    final int position;

    RecommendImageClickListener(HomeFragment fragment, HomeRecommendVO recommend, int position) {
        this.fragment = fragment;
        this.recommend = recommend;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The detail route and the buy button key off the same FrameJjsCode value.
        RouteManager.getInstance().build(AppRouteURL.productDetailUrl + recommend.getFrameJjsCode()).go(v.getContext());
    }
}
