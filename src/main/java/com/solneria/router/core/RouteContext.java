package com.solneria.router.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次路由的上下文: 依次执行请求中的拦截器, 全部放行后执行路由任务.
 * A failed check hands over to the interceptor's verify and waits as the manager's parent
 * context; complete or cancel resumes or ends it.
 */
public class RouteContext {
    private final RouteRequest routeRequest;
    private final Context context;
    private RouteContext parent;
    private final List<RouteContext> children = new ArrayList<>();
    /**
     * Index of the interceptor being checked.
     */
    private int index;

    public RouteContext(RouteRequest routeRequest, Context context) {
        this.routeRequest = routeRequest;
        this.context = context;
    }

    public RouteRequest getRouteRequest() {
        return routeRequest;
    }

    public Context getContext() {
        return context;
    }

    public RouteContext getParent() {
        return parent;
    }

    public void setParent(RouteContext parent) {
        this.parent = parent;
    }

    public void addChild(RouteContext child) {
        children.add(child);
    }

    public int getChildrenSize() {
        return children.size();
    }

    public void execute() {
        index = 0;
        next();
    }

    private AbsInterceptor current() {
        List<AbsInterceptor> interceptors = routeRequest.getInterceptors();
        return interceptors == null || index >= interceptors.size() ? null : interceptors.get(index);
    }

    private void next() {
        AbsInterceptor interceptor = current();
        if (interceptor == null) {
            RouteTask task = routeRequest.getTask() != null ? routeRequest.getTask() : RouteManager.getInstance().getTask();
            task.execute(this);
            return;
        }
        interceptor.setRouteContext(this);
        interceptor.checkState(new RouteState(this, interceptor));
    }

    void onState(AbsInterceptor interceptor, InterceptorState state) {
        // a late answer from an interceptor that is no longer the one being checked is dropped
        if (interceptor != current()) {
            return;
        }
        if (InterceptorState.SUCCESS == state) {
            index++;
            next();
        } else if (InterceptorState.FAIL == state) {
            interceptor.setLifeState(InterceptorLifeCycle.VERIFY);
            RouteManager.getInstance().setParentContext(this);
            interceptor.verify();
        } else {
            interceptor.onIntercept(state);
        }
    }

    /**
     * The verification's result: SUCCESS checks the waiting interceptor again and goes on, any
     * other state ends the route through the interceptor's onComplete. Non-empty keys of map are
     * added to the route's params.
     */
    public void complete(InterceptorState state, Map<String, Object> map) {
        RouteManager.getInstance().setParentContext(null);
        RouteManager.getInstance().setCurrentContext(this);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getKey().length() > 0) {
                    routeRequest.getParams().put(entry.getKey(), entry.getValue());
                }
            }
        }
        AbsInterceptor interceptor = current();
        if (interceptor == null) {
            return;
        }
        if (InterceptorState.SUCCESS == state) {
            next();
        } else {
            interceptor.onComplete(state);
        }
    }

    public void cancel() {
        AbsInterceptor interceptor = current();
        if (interceptor != null) {
            interceptor.onCancel();
        } else {
            RouteManager.getInstance().setParentContext(null);
        }
    }

    @Override
    public String toString() {
        return "RouteContext{url=" + routeRequest.getUrl() + ", params=" + routeRequest.getParams() + '}';
    }
}
