/*
 * When the balance screen's back arrow is tapped, calls BalanceDetailActivity.close; nothing else
 * is read or changed.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * The back arrow of the balance screen.
 */
class TitleBarBackListener implements View.OnClickListener {
    final BalanceDetailActivity owner;

    TitleBarBackListener(BalanceDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
