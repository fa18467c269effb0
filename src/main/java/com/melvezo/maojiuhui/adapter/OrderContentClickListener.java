package com.melvezo.maojiuhui.adapter;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;

/**
 * A tap on a trade record's content counts as a tap on its row.
 */
class OrderContentClickListener implements View.OnClickListener {
    final WineOrderRecordAdapter.LisItemViewHolder holder;
    final int position;
    final OrderRecordItemVO item;

    OrderContentClickListener(WineOrderRecordAdapter.LisItemViewHolder holder, int position, OrderRecordItemVO item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.itemView.performClick();
    }
}
