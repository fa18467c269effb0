/*
 * Extends the multitype ItemViewBinder with an item click listener that callers set and subclasses
 * may invoke with the clicked view and its item; nothing here calls it.
 */
package com.lorravex.zl.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseItemViewHolder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
