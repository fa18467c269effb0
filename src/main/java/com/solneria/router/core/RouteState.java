/*
 * Binds one interceptor to the RouteContext it runs in, so that setState hands that interceptor's
 * result to the context's onState together with which interceptor gave it.
 */
package com.solneria.router.core;

/**
 * 拦截器检查结果的回传对象, 可在检查完成后(含异步)调用 setState.
 */
public class RouteState {
    private final RouteContext routeContext;
    private final AbsInterceptor interceptor;

    RouteState(RouteContext routeContext, AbsInterceptor interceptor) {
        this.routeContext = routeContext;
        this.interceptor = interceptor;
    }

    public void setState(InterceptorState state) {
        routeContext.onState(interceptor, state);
    }
}
