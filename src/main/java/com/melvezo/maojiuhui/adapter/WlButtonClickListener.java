package com.melvezo.maojiuhui.adapter;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.melvezo.maojiuhui.view.activity.assets.ExpressWineDetailActivity;
import com.melvezo.maojiuhui.view.activity.assets.InvoiceDetailActivity;
import com.melvezo.maojiuhui.view.activity.assets.SinceWineDetailActivity;

/**
 * First button of a trade record: the invoice of a buy order (type "1"), else the logistics of an
 * express delivery (delivery style "0") or the pickup point.
 */
class WlButtonClickListener implements View.OnClickListener {
    final WineOrderRecordAdapter.LisItemViewHolder holder;
    final OrderRecordItemVO item;

    WlButtonClickListener(WineOrderRecordAdapter.LisItemViewHolder holder, OrderRecordItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(item.getOrderType())) {
            InvoiceDetailActivity.startActivity(v.getContext(), item.getOrderNo());
        } else if ("0".equals(item.getDeliveryStyle())) {
            ExpressWineDetailActivity.startActivity(v.getContext(), item);
        } else {
            SinceWineDetailActivity.startActivity(v.getContext(), item);
        }
    }
}
