/*
 * Lets a route go ahead only once UserManager reports the account as initialized. Otherwise verify
 * sends the user to the account initialization route with isInterceptor set to true.
 */
package com.melvezo.maojiuhui.common.route;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;

import java.util.Map;

public class InitializeAccountInterceptor extends AbsInterceptor {
    public InitializeAccountInterceptor(Map<String, Object> params) {
        super(params);
    }

    @Override
    protected void checkState(RouteState routeState) {
        if (UserManager.sharedInstance().isInitializeAccount()) {
            routeState.setState(InterceptorState.SUCCESS);
        } else {
            routeState.setState(InterceptorState.FAIL);
        }
    }

    @Override
    protected void verify() {
        // Routes to initAccountUrl using the route context's Context, adding isInterceptor=true as
        // a parameter the target page receives.
        RouteManager.getInstance().build(AppRouteURL.initAccountUrl)
            .withParams("isInterceptor",true)
            .go(routeContext.getContext());
    }

}
