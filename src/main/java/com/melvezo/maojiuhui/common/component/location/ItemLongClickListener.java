/*
 * Long-press handler for an area row that passes the row's area and its current adapter position
 * to the adapter's onItemClickListener.
 */
package com.melvezo.maojiuhui.common.component.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvezo.maojiuhui.model.data.AreaVO;

/**
 * A long press on an area row goes to the adapter's item listener.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final LocationSelectAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final AreaVO area;

    ItemLongClickListener(LocationSelectAdapter adapter, RecyclerView.ViewHolder holder, AreaVO area) {
        this.adapter = adapter;
        this.holder = holder;
        this.area = area;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.onItemClickListener.onItemLongClick(v, area, holder.getAdapterPosition());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
