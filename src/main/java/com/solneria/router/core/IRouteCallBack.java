/*
 * Takes a route's outcome, success or failure, with its RouteResponse.
 */
package com.solneria.router.core;

/**
 * 路由结果回调
 */
public interface IRouteCallBack {
    void onSuccess(RouteResponse routeResponse);

    void onFail(RouteResponse routeResponse);
}
