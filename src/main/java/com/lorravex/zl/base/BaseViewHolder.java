/*
 * Base RecyclerView holder that keeps its item view and leaves rendering to subclasses, which
 * receive the item position and its data object in renderView.
 */
package com.lorravex.zl.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private View convertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
    }

    public View getConvertView(){
        return this.convertView;
    }

    public abstract void renderView(int position, T dataVo);
}
