/*
 * Its one method receives the RouteContext, from which a task reads its request and its Android
 * context.
 */
package com.solneria.router.core;

/**
 * 拦截器全部放行后执行的路由任务
 */
public interface RouteTask {
    void execute(RouteContext context);
}
