package com.melvezo.maojiuhui.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.solneria.router.core.RouteManager;

/**
 * The launcher: opens the main route "/" through the router, so its guards (the first-run guide)
 * run, and closes.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouteManager.getInstance().build(AppRouteURL.rootUrl).go(this);
        finish();
    }
}
