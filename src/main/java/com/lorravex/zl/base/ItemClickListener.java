package com.lorravex.zl.base;

import android.view.View;

/**
 * A tap on a row: the adapter's listener gets the row's view, position and data.
 */
class ItemClickListener implements View.OnClickListener {

    private final BaseRecyclerAdapter adapter;
    private final BaseViewHolder viewHolder;
    private final int position;

    ItemClickListener(BaseRecyclerAdapter adapter, BaseViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClickListener.onItemClick(viewHolder.itemView, position, adapter.datas.get(position));
    }
}
