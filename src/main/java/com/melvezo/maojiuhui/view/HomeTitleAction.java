/*
 * A title-bar action that shows the drawable it was built with and no text. A tap calls the
 * customer-service phone through CustomerPhoneUtil.
 */
package com.melvezo.maojiuhui.view;

import android.view.View;

import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.view.BaseTitleBar;

/**
 * The customer-service icon of the HomeTitleBar: calls the customer-service phone.
 */
class HomeTitleAction implements BaseTitleBar.Action {
    final HomeTitleBar bar;
    final int drawable;

    HomeTitleAction(HomeTitleBar bar, int drawable) {
        this.bar = bar;
        this.drawable = drawable;
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public int getDrawable() {
        return drawable;
    }

    @Override
    public void performAction(View view) {
        // Uses the tapped view's context, so the action keeps no Activity of its own.
        CustomerPhoneUtil.phone(view.getContext());
    }
}
