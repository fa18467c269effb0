package com.melvezo.maojiuhui.common.component.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvezo.maojiuhui.model.data.AreaVO;

/**
 * A tap on an area row goes to the adapter's item listener with the row's position.
 */
class ItemClickListener implements View.OnClickListener {
    final LocationSelectAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final AreaVO area;

    ItemClickListener(LocationSelectAdapter adapter, RecyclerView.ViewHolder holder, AreaVO area) {
        this.adapter = adapter;
        this.holder = holder;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClickListener.onItemClick(v, area, holder.getAdapterPosition());
    }
}
