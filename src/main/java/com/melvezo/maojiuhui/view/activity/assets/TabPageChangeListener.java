package com.melvezo.maojiuhui.view.activity.assets;

import android.support.v4.view.ViewPager;

/**
 * Page change of the transfer tabs: the date bar shows on the history page.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BalanceRecordListActivity owner;

    TabPageChangeListener(BalanceRecordListActivity owner) {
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
