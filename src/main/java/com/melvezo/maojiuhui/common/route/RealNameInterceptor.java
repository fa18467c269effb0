/*
 * Lets a route go ahead only when UserManager reports the user as certified. Otherwise verify
 * opens the real-name screen in its verify mode.
 */
package com.melvezo.maojiuhui.common.route;

import com.melvezo.maojiuhui.view.activity.user.RealNameActivity;
import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;

import java.util.Map;

/*
* 身份验证
* */
public class RealNameInterceptor extends AbsInterceptor {
    public RealNameInterceptor(Map<String, Object> params) {
        super(params);
    }

    @Override
    protected void checkState(RouteState routeState) {
        // Same certification check as ExchangeWineEditInterceptor, but a bound card is not
        // required here.
        if (UserManager.sharedInstance().isCertification()) {
            routeState.setState(InterceptorState.SUCCESS);
        } else {
            routeState.setState(InterceptorState.FAIL);
        }
    }

    @Override
    protected void verify() {
        // Starts RealNameActivity directly, not through RouteManager.
        RealNameActivity.startActivity(routeContext.getContext(), RealNameActivity.TYPE_VERIFY);
    }

}
