/*
 * Opens the item's pageUrl through RouteManager with the item's params when a section title's
 * right side is tapped.
 */
package com.lorravex.zl.base;

import android.view.View;

import com.bridelia.utils.StringUtil;
import com.solneria.router.core.RouteManager;

import java.util.HashMap;
import java.util.Map;

/**
 * "More" on a section title: opens the section's page with its parameters.
 */
class TitleRightClickListener implements View.OnClickListener {

    private final TitleItemViewBinder binder;
    private final TitleItem item;

    TitleRightClickListener(TitleItemViewBinder binder, TitleItem item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // An empty pageUrl makes the tap do nothing.
        if (StringUtil.isEmpty(item.getPageUrl())) return;
        // A null params map is replaced by an empty one, so withParams always receives a map.
        Map<String, Object> params = item.getParams() == null ? new HashMap<String, Object>() : item.getParams();
        RouteManager.getInstance().build(item.getPageUrl()).withParams(params).go(v.getContext());
    }
}
