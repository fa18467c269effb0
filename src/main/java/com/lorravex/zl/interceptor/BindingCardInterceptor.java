/*
 * Route interceptor that passes when UserManager reports a bound card and fails otherwise; verify
 * opens the card-binding screen.
 */
package com.lorravex.zl.interceptor;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.BindingCardActivity;

import java.util.Map;

/**
 * 绑卡拦截器
 */

public class BindingCardInterceptor extends AbsInterceptor {

    public BindingCardInterceptor(Map<String, Object> mParams) {
        super(mParams);
    }

    @Override
    protected void checkState(RouteState state) {
        if (UserManager.sharedInstance().isBindingCard()) {
            state.setState(InterceptorState.SUCCESS);
        } else {
            state.setState(InterceptorState.FAIL);
        }
    }

    /**
     * 验证失败,处理自己的业务
     */
    @Override
    protected void verify() {
        // Opens BindingCardActivity with these fixed arguments and does not cancel the route
        // itself, unlike the verify method of CameraInterceptor.
        BindingCardActivity.startActivity(routeContext.getContext(), true, "", false, -1);
    }
}
