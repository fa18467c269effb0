package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

/**
 * A click on a transfer tab title shows that tab's page.
 */
class TabTitleClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final int index;

    TabTitleClickListener(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.vpCommon.setCurrentItem(index);
    }
}
