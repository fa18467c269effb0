/*
 * Forwards a tap to target.onModify with the tapped view; the debouncing base class drops quick
 * repeat taps, so only an accepted tap reaches doClick.
 */
package com.lorravex.zl.view.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tr_modify_deal_password of DealPasswordEditActivity: calls its onModify.
 */
class ModifyDealPasswordClickListener extends DebouncingOnClickListener {

    private final DealPasswordEditActivity target;

    ModifyDealPasswordClickListener(DealPasswordEditActivity_ViewBinding binding, DealPasswordEditActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onModify(v);
    }
}
