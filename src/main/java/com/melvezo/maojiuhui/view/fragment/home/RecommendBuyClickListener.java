/*
 * Handles the buy button of one recommended wine. It opens BuyWineActivity with the clicked view's
 * context, using the recommendation's FrameJjsCode as the id and null as the third argument.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

import com.melvezo.maojiuhui.model.data.product.HomeRecommendVO;
import com.melvezo.maojiuhui.view.activity.deal.BuyWineActivity;

/**
 * A click on a recommended wine's buy button opens the buy screen for it.
 */
class RecommendBuyClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomeRecommendVO recommend;
    final int position;

    RecommendBuyClickListener(HomeFragment fragment, HomeRecommendVO recommend, int position) {
        this.fragment = fragment;
        this.recommend = recommend;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BuyWineActivity.startActivity(v.getContext(), recommend.getFrameJjsCode(), null);
    }
}
