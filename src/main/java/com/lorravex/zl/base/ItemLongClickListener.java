package com.lorravex.zl.base;

import android.view.View;

/**
 * A long press on a row: the adapter's listener gets the row's view, position and data.
 */
class ItemLongClickListener implements View.OnLongClickListener {

    private final BaseRecyclerAdapter adapter;
    private final BaseViewHolder viewHolder;
    private final int position;

    ItemLongClickListener(BaseRecyclerAdapter adapter, BaseViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.onItemClickListener.onItemLongClick(viewHolder.itemView, position, adapter.datas.get(position));
        return true;
    }
}
