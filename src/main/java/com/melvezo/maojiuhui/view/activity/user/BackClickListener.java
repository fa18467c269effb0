package com.melvezo.maojiuhui.view.activity.user;

import android.view.View;

import com.solneria.router.core.RouteManager;

/**
 * The back arrow of the real-name screen leaves it and cancels the guarded route.
 */
class BackClickListener implements View.OnClickListener {
    final RealNameActivity activity;

    BackClickListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        RouteManager.getInstance().interceptCancel();
    }
}
