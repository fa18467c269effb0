package com.melvezo.maojiuhui.common;

import android.content.Intent;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.MyApplicationContext;

/**
 * Opens app pages from places that hold no context of their own.
 */
public class PlatformLauncher {
    public static void start2ProductDetail(String id) {
        RouteManager.getInstance().build(AppRouteURL.productDetailUrl + id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .go(MyApplicationContext.context);
    }
}
