/*
 * Adjusts route-driven activity launches. An intercepted request that passes
 * RouteUtil.isFirstVerfy is marked isInBottom, and assembleAnim then uses a push-down/push-up
 * transition for it. Launches of MainActivity reuse an existing instance instead of stacking a new
 * one.
 */
package com.melvezo.maojiuhui.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.lorravex.zl.common.RouteUtil;

public class APPActivityTask extends com.lorravex.zl.interceptor.APPActivityTask {
    private static final String TAG = "APPActivityTask";

    @Override
    protected boolean initTaskData() {
        super.initTaskData();
        // Only an intercepted request on its first verification gets isInBottom; assembleAnim
        // reads that flag later in the same launch.
        if (routeRequest.getParams().containsKey("isInterceptor") && (boolean) routeRequest.getParams()
                .get("isInterceptor") && RouteUtil.isFirstVerfy(routeContext)) {
            routeRequest.getParams().put("isInBottom", true);
        }
        return true;
    }

    @Override
    protected Intent assembleFlagsIntent() {
        Intent intent = super.assembleFlagsIntent();
        if (intent != null && activityClass.getName().equals(MainActivity.class.getName())) {
            // setFlags replaces whatever flags the parent set. CLEAR_TOP with SINGLE_TOP finishes
            // the activities above an existing MainActivity and hands this intent to it rather
            // than recreating it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.e(TAG, activityClass.getName());
        }
        return intent;
    }

    @Override
    protected void assembleAnim() {
        try {
            if (routeRequest.getParams().containsKey("isInBottom") && (boolean) routeRequest.getParams().get
                    ("isInBottom")) {
                ((Activity) context).overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out);
            } else {
                super.assembleAnim();
            }
        } catch (Exception e) {
            // A failed cast (context is not an Activity) or a bad flag value lands here and falls
            // back to the default animation.
            e.printStackTrace();
            super.assembleAnim();
        }

    }
}
