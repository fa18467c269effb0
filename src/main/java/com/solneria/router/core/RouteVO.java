/*
 * Mutable holder for one route table entry. The url is fixed at construction, task class and
 * redirect have setters, and the getters return the live map and list rather than copies.
 */
package com.solneria.router.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由表中的一条路由: 地址, 任务类, 任务参数, 拦截器, 重定向地址
 */
public class RouteVO {
    private String url;
    private Class<?> taskClass;
    private Map<String, Object> taskOptions = new HashMap<>();
    private List<RouteOptionVO> interceptors = new ArrayList<>();
    private String redirect;

    public RouteVO(String url) {
        this.url = url;
    }

    /**
     * A copy whose lists and maps can be changed without touching the route table.
     */
    public RouteVO copy() {
        RouteVO vo = new RouteVO(url);
        vo.taskClass = taskClass;
        // The copy is shallow: the map and list are new, but the option values and RouteOptionVO
        // elements are the same objects as in the source.
        vo.taskOptions.putAll(taskOptions);
        vo.interceptors.addAll(interceptors);
        vo.redirect = redirect;
        return vo;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getTaskClass() {
        return taskClass;
    }

    public void setTaskClass(Class<?> taskClass) {
        this.taskClass = taskClass;
    }

    /**
     * Returns the live map, so puts made through it change this entry itself and every copy taken
     * afterwards.
     */
    public Map<String, Object> getTaskOptions() {
        return taskOptions;
    }

    public List<RouteOptionVO> getInterceptors() {
        return interceptors;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
