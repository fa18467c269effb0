package com.melvezo.maojiuhui.adapter;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.melvezo.maojiuhui.view.activity.assets.InvoiceDetailActivity;

/**
 * "查看发票" opens the invoice of the order.
 */
class InvoiceButtonClickListener implements View.OnClickListener {
    final WineOrderRecordAdapter.LisItemViewHolder holder;
    final OrderRecordItemVO item;

    InvoiceButtonClickListener(WineOrderRecordAdapter.LisItemViewHolder holder, OrderRecordItemVO item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        InvoiceDetailActivity.startActivity(v.getContext(), item.getOrderNo());
    }
}
