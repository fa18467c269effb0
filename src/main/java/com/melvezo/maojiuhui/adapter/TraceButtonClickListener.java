package com.melvezo.maojiuhui.adapter;

import android.view.View;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.solneria.router.core.RouteManager;

/**
 * "酒品溯源" opens the trace-source page of the order.
 */
class TraceButtonClickListener implements View.OnClickListener {
    final WineOrderRecordAdapter.LisItemViewHolder holder;
    final OrderRecordItemVO item;

    TraceButtonClickListener(WineOrderRecordAdapter.LisItemViewHolder holder, OrderRecordItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RouteManager.getInstance().build(AppRouteURL.logisticsTraceSourceUrl)
                .withParams("orderNo", item.getOrderNo())
                .go(v.getContext());
    }
}
