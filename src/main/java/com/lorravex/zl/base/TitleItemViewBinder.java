/*
 * Renders TitleItem entries as list rows. It inflates the row layout into a ViewHolder whose views
 * ButterKnife binds. On each bind it writes the title, attaches a click handler for the right
 * title, and shows or hides the right-hand section.
 */
package com.lorravex.zl.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.zl.R;

public class TitleItemViewBinder extends BaseItemViewHolder<TitleItem, TitleItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleItem entity) {
        holder.tvLeftTitle.setText(entity.getTitle());
        // A new listener is set on every bind, so a recycled holder always acts on the entity it
        // currently shows.
        holder.tvRightTitle.setOnClickListener(new TitleRightClickListener(this, entity));
        holder.llRigthTitle.setVisibility(entity.isShowRigthTitle() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_left_title)
        TextView tvLeftTitle;
        @BindView(R.id.tv_right_title)
        TextView tvRightTitle;
        @BindView(R.id.iv_right_icon)
        ImageView ivRightIcon;
        @BindView(R.id.rl_item)
        LinearLayout rlItem;
        @BindView(R.id.ll_rigth_title)
        LinearLayout llRigthTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
