/*
 * Shows a home-page banner row built from an AdvertiseListVO. onCreateViewHolder inflates
 * auto_slide_banner and creates a ViewHolder. The holder binds its three views and sets the banner
 * size once. onBindViewHolder then only passes the advert list data to the AutoSlideBanner. The
 * picslooper and flBanner fields are bound but not used in this file.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.AdvertiseListVO;
import com.melvezo.maojiuhui.view.banner.AutoScrollLoopViewPager;
import com.melvezo.maojiuhui.view.banner.AutoSlideBanner;
import com.lorravex.zl.base.BaseItemViewHolder;

public class BannerItemViewBinder extends BaseItemViewHolder<AdvertiseListVO, BannerItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the item view itself; attaching here
        // as well would fail.
        return new ViewHolder(layoutInflater.inflate(R.layout.auto_slide_banner, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdvertiseListVO advertiseListVO) {
        // Called on every bind, so a reused holder is refilled with the current item's advert
        // data.
        holder.asbBanner.setData(advertiseListVO.getData());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picslooper)
        AutoScrollLoopViewPager picslooper;
        @BindView(R.id.fl_banner)
        RelativeLayout flBanner;
        @BindView(R.id.asb_banner)
        AutoSlideBanner asbBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the next line, since asbBanner stays null until Butter Knife assigns
            // it.
            ButterKnife.bind(this, itemView);
            // The 750 by 320 size is applied once per created holder, not on every bind.
            asbBanner.setBannerSize(750, 320);
        }
    }
}
