/*
 * Sends a tap on the agreement text of the register screen to onClickProtocol; repeated taps
 * inside ButterKnife's debounce window are not delivered.
 */
package com.lorravex.zl.view.activity.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on tv_protocol of RegisterActivity: calls its onClickProtocol.
 */
class ProtocolClickListener extends DebouncingOnClickListener {

    private final RegisterActivity target;

    ProtocolClickListener(RegisterActivity_ViewBinding binding, RegisterActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickProtocol(v);
    }
}
