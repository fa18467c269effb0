/*
 * Forwards a tap to target.onSetting with the tapped view; the debouncing base class drops quick
 * repeat taps, so only an accepted tap reaches doClick.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tr_setting_deal_password of DealPasswordEditActivity: calls its onSetting.
 */
class SettingDealPasswordClickListener extends DebouncingOnClickListener {

    private final DealPasswordEditActivity target;

    SettingDealPasswordClickListener(DealPasswordEditActivity_ViewBinding binding, DealPasswordEditActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSetting(v);
    }
}
