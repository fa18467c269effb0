package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

/**
 * A click on a tab title of a transfer row shows that tab's page.
 */
class TabClickListener implements View.OnClickListener {
    final HomeTransferItemViewBinder.ViewHolder holder;
    final int index;

    TabClickListener(HomeTransferItemViewBinder.ViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        holder.vpCommon.setCurrentItem(index);
    }
}
