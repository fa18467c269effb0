package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The agreement named beside the payment-password box: opens the list of agreements.
 */
class ProtocolClickSpan extends ClickableSpan {

    private final Activity activity;

    ProtocolClickSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        ProtocolListActivity.startActivity(activity);
    }
}
