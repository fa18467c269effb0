package com.melvezo.maojiuhui.adapter;

import android.view.View;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.agent.CustomerItemVO;
import com.solneria.router.core.RouteManager;

/**
 * The button of a customer row opens the customer's purchase qualifications.
 */
class GoGiftClickListener implements View.OnClickListener {
    final CustomerListAdapter.CustomerViewHolder holder;
    final CustomerItemVO item;

    GoGiftClickListener(CustomerListAdapter.CustomerViewHolder holder, CustomerItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RouteManager.getInstance().build(AppRouteURL.assetsPurchaseQualificationListUrl)
                .withParams("khUid", item.getKhUid())
                .go(v.getContext());
    }
}
