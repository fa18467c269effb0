/*
 * Pairs an interceptor class with the params passed to its constructor when ConfigManager builds
 * it.
 */
package com.solneria.router.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表中的拦截器配置: 类和构造参数
 */
public class RouteOptionVO {
    private final Class<?> clazz;
    private final Map<String, Object> params;

    public RouteOptionVO(Class<?> clazz, Map<String, Object> params) {
        this.clazz = clazz;
        // Null becomes an empty map, so getParams never returns null; createInterceptors copies
        // this map.
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
