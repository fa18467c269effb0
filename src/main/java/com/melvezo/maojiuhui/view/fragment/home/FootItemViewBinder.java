/*
 * Shows one home-page footer row for a HomeFootItem. onCreateViewHolder inflates item_home_foot
 * and wraps it in a ViewHolder that binds its views with Butter Knife. onBindViewHolder sets no
 * text or image; it only gives the container a click listener. That listener holds this binder,
 * the holder and the item, so clicks act on the item currently bound.
 */
package com.melvezo.maojiuhui.view.fragment.home;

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

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.base.BaseItemViewHolder;

public class FootItemViewBinder extends BaseItemViewHolder<HomeFootItem, FootItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_home_foot, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewGroup, @NonNull HomeFootItem item) {
        // A fresh listener replaces the old one on each bind, so a recycled row never keeps the
        // previous item.
        viewGroup.llContainer.setOnClickListener(new FootItemClickListener(this, viewGroup, item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_right_icon)
        ImageView ivRightIcon;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the three fields are set before any
            // onBindViewHolder call uses llContainer.
            ButterKnife.bind(this, itemView);
        }
    }
}
