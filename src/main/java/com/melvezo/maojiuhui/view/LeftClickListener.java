package com.melvezo.maojiuhui.view;

import android.view.View;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.solneria.router.core.RouteManager;

/**
 * The home title bar's left (message) icon opens the friends and chats screen.
 */
class LeftClickListener implements View.OnClickListener {
    final HomeTitleBar bar;

    LeftClickListener(HomeTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        RouteManager.getInstance().build(AppRouteURL.friendsUrl).go(v.getContext());
    }
}
