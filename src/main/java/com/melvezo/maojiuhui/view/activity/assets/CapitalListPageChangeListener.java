package com.melvezo.maojiuhui.view.activity.assets;

import android.support.v4.view.ViewPager;

/**
 * Page change of the fund-flow tabs: the date bar shows on the history page.
 */
class CapitalListPageChangeListener implements ViewPager.OnPageChangeListener {
    final CapitalListActivity owner;

    CapitalListPageChangeListener(CapitalListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentTab = position;
        owner.setDateView();
    }
}
