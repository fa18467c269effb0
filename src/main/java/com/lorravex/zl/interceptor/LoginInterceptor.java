/*
 * Route interceptor that passes when UserManager reports a logged-in user and fails otherwise;
 * verify opens the login screen.
 */
package com.lorravex.zl.interceptor;

import com.solneria.router.core.AbsInterceptor;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteState;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.LoginActivity;

import java.util.Map;

public class LoginInterceptor extends AbsInterceptor {
    public LoginInterceptor(Map<String, Object> mParams) {
        super(mParams);
    }

    @Override
    protected void checkState(RouteState state) {
        // The login state is read each time checkState runs, so a login finished elsewhere passes
        // on the next check because no value is cached here.
        if (UserManager.sharedInstance().isLogin()) {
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
        //验证失败了启动 登录界面
        LoginActivity.startActivity(routeContext.getContext(), true);
    }
}
