/*
 * Handles a click on a footer row by opening the row item's page link through RouteManager with
 * the clicked view's context.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.view.View;

import com.bridelia.utils.StringUtil;
import com.solneria.router.core.RouteManager;

/**
 * A click on a home footer row opens its page link.
 */
class FootItemClickListener implements View.OnClickListener {
    final FootItemViewBinder binder;
    final FootItemViewBinder.ViewHolder holder;
    final HomeFootItem item;

    FootItemClickListener(FootItemViewBinder binder, FootItemViewBinder.ViewHolder holder, HomeFootItem item) {
        this.binder = binder;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // An empty link leaves the row inert, so no route is built without a target.
        if (StringUtil.isNotEmpty(item.getPageUrl())) {
            RouteManager.getInstance().build(item.getPageUrl()).go(v.getContext());
        }
    }
}
