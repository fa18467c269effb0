/*
 * Holds one route request before and during routing: uri, params, callback, task and its options,
 * launch flags, animations and request code. Interceptor changes are only recorded here: added
 * options with their priorities in two parallel lists, removed classes in a third. The resolved
 * AbsInterceptor list is set separately, and RouteContext walks it in order.
 */
package com.solneria.router.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由请求数据: 地址, 参数, 回调, 拦截器, 任务和打开页面的方式
 */
public class RouteRequest {
    private Uri uri;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Each new request starts with the callback the manager holds when the request is built.
     */
    private IRouteCallBack callback = RouteManager.getInstance().getCallBack();
    private List<AbsInterceptor> interceptors;
    private final List<RouteOptionVO> addedInterceptors = new ArrayList<>();
    /**
     * Priorities of the added interceptors, index-aligned with addedInterceptors; addInterceptors
     * appends to both.
     */
    private final List<Integer> addInterceptorIndex = new ArrayList<>();
    private final List<RouteOptionVO> removedInterceptors = new ArrayList<>();
    private boolean skipInterceptors;
    private RouteTask task;
    private Map<String, Object> taskOptions = new HashMap<>();
    private int flags;
    private int enterAnim;
    private int exitAnim;
    /**
     * -1 is the default request code.
     */
    private int requestCode = -1;

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The address without its query or fragment; "" without a uri.
     */
    public String getUrl() {
        if (uri == null) {
            return "";
        }
        String url = uri.toString();
        int end = url.length();
        // A '?' after the '#' is part of the fragment and is ignored. Example: "/a/b?x=1#f" gives
        // "/a/b", and "/a#f?x" gives "/a".
        if (url.indexOf('#') >= 0) {
            end = url.indexOf('#');
        }
        if (url.indexOf('?') >= 0 && url.indexOf('?') < end) {
            end = url.indexOf('?');
        }
        return url.substring(0, end);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public IRouteCallBack getCallback() {
        return callback;
    }

    /**
     * A null callback keeps the manager's default.
     */
    public void setCallback(IRouteCallBack callback) {
        // null never replaces the callback; it resets it to the manager's current default.
        this.callback = callback == null ? RouteManager.getInstance().getCallBack() : callback;
    }

    public List<AbsInterceptor> getInterceptors() {
        return interceptors;
    }

    public void setInterceptors(List<AbsInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public List<RouteOptionVO> getAddedInterceptors() {
        return addedInterceptors;
    }

    public List<Integer> getAddInterceptorIndex() {
        return addInterceptorIndex;
    }

    public List<RouteOptionVO> getRemovedInterceptors() {
        return removedInterceptors;
    }

    public void addInterceptors(Class<?> clazz, Map<String, Object> params, int priority) {
        addedInterceptors.add(new RouteOptionVO(clazz, params));
        addInterceptorIndex.add(priority);
    }

    public void removeInterceptors(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            // Removal matches by class alone; params are null and RouteOptionVO turns them into an
            // empty map.
            removedInterceptors.add(new RouteOptionVO(clazz, null));
        }
    }

    public boolean isSkipInterceptors() {
        return skipInterceptors;
    }

    public void setSkipInterceptors(boolean skipInterceptors) {
        this.skipInterceptors = skipInterceptors;
    }

    public RouteTask getTask() {
        return task;
    }

    public void setTask(RouteTask task) {
        this.task = task;
    }

    public Map<String, Object> getTaskOptions() {
        return taskOptions;
    }

    public void setTaskOptions(Map<String, Object> taskOptions) {
        this.taskOptions = taskOptions;
    }

    public int getFlags() {
        return flags;
    }

    public void addFlags(int flags) {
        // Flags are OR-ed in and accumulate; there is no way to clear one.
        this.flags |= flags;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
