/*
 * Relays the transfer pager's scroll, selection and scroll-state callbacks unchanged to the
 * fragment's tabCommon strip. fragment.tabCommon has to be set before the pager first reports a
 * change.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.v4.view.ViewPager;

/**
 * Hands the transfer pager's page changes to the tab strip.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    TabPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.tabCommon.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabCommon.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.tabCommon.onPageScrollStateChanged(state);
    }
}
