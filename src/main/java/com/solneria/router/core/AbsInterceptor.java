/*
 * Base class for route interceptors: subclasses supply verify and checkState, and this base turns
 * each outcome into a failure callback on the request held in routeContext. routeContext must be
 * set before onIntercept, onComplete or onCancel runs, because each of them reads the request URL
 * and callback from it. Every outcome reports through the callback's onFail: code 202 for an
 * intercept or a non-FAIL completion, 201 for a FAIL completion and 203 for a cancel.
 */
package com.solneria.router.core;

import java.util.Map;

/**
 * @description 拦截器抽象
 */
public abstract class AbsInterceptor {

    public RouteContext routeContext;

    protected Map<String,Object> options;

    public AbsInterceptor(Map<String,Object> options) {
        this.options = options;
    }

    public RouteContext getRouteContext() {
        return routeContext;
    }

    public void setRouteContext(RouteContext routeContext) {
        this.routeContext = routeContext;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    /**
     * Starts at DEFAULT and changes only through setLifeState, so callers are responsible for
     * moving the interceptor through its life cycle.
     */
    private InterceptorLifeCycle lifeState = InterceptorLifeCycle.DEFAULT;
    public InterceptorLifeCycle getLifeState() {
        return lifeState;
    }

    public void setLifeState(InterceptorLifeCycle lifeState) {
        this.lifeState = lifeState;
    }

    /**
     * 拦截器拦截操作
     */
    protected abstract void verify();

    /**
     * 拦截器-对state执行check
     */
    protected abstract void checkState(RouteState state);

    /**
     * 拦截器拦截-处理回调
     * @param state
     */
    public void onIntercept(InterceptorState state){
        // 执行路由回调
        RouteResponse routeResponse = new RouteResponse(202, routeContext.getRouteRequest().getUrl() + "：" + this.getClass().getName() + " == " + state, routeContext);
        // The message is the URL, a full-width colon, the interceptor's class name, then " == "
        // and the state, which lets logs show which interceptor stopped which URL.
        routeContext.getRouteRequest().getCallback().onFail(routeResponse);
    }

    /**
     * 拦截器完成拦截-处理回调
     */
    public void onComplete(InterceptorState state){
        if (InterceptorState.FAIL == state){
            // 执行路由回调
            RouteResponse routeResponse = new RouteResponse(201, routeContext.getRouteRequest().getUrl() + "：" + this.getClass().getName() + " == " + state, routeContext);
            routeContext.getRouteRequest().getCallback().onFail(routeResponse);

        } else {
            // 执行路由回调
            RouteResponse routeResponse = new RouteResponse(202, routeContext.getRouteRequest().getUrl() + "：" + this.getClass().getName() + " == " + state, routeContext);
            routeContext.getRouteRequest().getCallback().onFail(routeResponse);
        }
    }

    /**
     * 拦截器取消拦截-处理回调
     */
    public void onCancel(){
        // 将上下文回归条状前状态
        RouteManager.getInstance().setParentContext(null);
        // The parent is cleared before this context becomes current, which puts the shared
        // RouteManager singleton back to the context it held before the jump.
        RouteManager.getInstance().setCurrentContext(routeContext);

        // 执行路由回调
        RouteResponse routeResponse = new RouteResponse(203, routeContext.getRouteRequest().getUrl() + "：" + this.getClass().getName() + " cancel", routeContext);
        routeContext.getRouteRequest().getCallback().onFail(routeResponse);
    }
}
