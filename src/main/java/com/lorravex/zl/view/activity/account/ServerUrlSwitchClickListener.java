/*
 * Forwards a tap on the switch button to target.onSwitchHttpClick with the view; the debouncing
 * base class drops quick repeat taps before doClick runs.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on btn_switch_http of ServerUrlSettingActivity: calls its onSwitchHttpClick.
 */
class ServerUrlSwitchClickListener extends DebouncingOnClickListener {

    private final ServerUrlSettingActivity target;

    ServerUrlSwitchClickListener(ServerUrlSettingActivity_ViewBinding binding, ServerUrlSettingActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSwitchHttpClick(v);
    }
}
