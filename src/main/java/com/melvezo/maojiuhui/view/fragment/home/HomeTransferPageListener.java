/*
 * Relays every page callback from a transfer row's pager to the tabCommon strip of the same view
 * holder. The strip therefore receives drag offsets and scroll-state changes as well as the
 * selected page.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.v4.view.ViewPager;

/**
 * Hands a transfer row's page changes to its tab strip.
 */
class HomeTransferPageListener implements ViewPager.OnPageChangeListener {
    final HomeTransferItemViewBinder binder;
    final HomeTransferItemViewBinder.ViewHolder holder;

    HomeTransferPageListener(HomeTransferItemViewBinder binder, HomeTransferItemViewBinder.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        holder.tabCommon.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        holder.tabCommon.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        holder.tabCommon.onPageScrollStateChanged(state);
    }
}
