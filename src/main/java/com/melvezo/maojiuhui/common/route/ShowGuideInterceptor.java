/*
 * Sends a logged-in user to the guide page when the guide version stored in private preferences
 * differs from GuideActivity.guideVersion. Logged-out users, and users whose stored version
 * matches, pass straight through.
 */
package com.melvezo.maojiuhui.common.route;

import android.content.Context;

import com.common.account.MyApplication;
import com.melvezo.maojiuhui.view.activity.GuideActivity;
import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;

import java.util.Map;

public class ShowGuideInterceptor extends AbsInterceptor {
    public ShowGuideInterceptor(Map<String, Object> params) {
        super(params);
    }

    @Override
    protected void checkState(RouteState routeState) {
        // A missing key gives the default passed here, so on a first run the current version is
        // compared against that default.
        String storeGuideVersion = MyApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getString("guideVision", "");
        boolean isEque = GuideActivity.guideVersion.equals(storeGuideVersion);

        // Example: logged in with a stored version that differs from the current one gives FAIL,
        // and verify opens the guide. Logged out gives SUCCESS whatever is stored.
        if (UserManager.sharedInstance().isLogin() && !isEque) {
            routeState.setState(InterceptorState.FAIL);
        } else {
            routeState.setState(InterceptorState.SUCCESS);
        }
    }

    @Override
    protected void verify() {
        RouteManager.getInstance().build(AppRouteURL.guideUrl).go(routeContext.getContext());
    }
}
