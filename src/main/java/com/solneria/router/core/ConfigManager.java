package com.solneria.router.core;

import com.solneria.router.utils.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由表. The config is JSON text:
 * {"routes": [{"url": "/path/:name", "taskClass": "a.RouteTask", "taskOptions": {"activity": "a.Activity"},
 * "interceptors": [{"clazz": "a.Interceptor", "params": {}}], "redirect": "/other"}]}.
 * Every key but "url" may be left out. A ":name" segment matches any one segment and puts it
 * into the route's params under that name.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private final Map<String, RouteVO> routes = new LinkedHashMap<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public synchronized void init(String config) throws JSONException, ClassNotFoundException {
        routes.clear();
        updateConfig(config);
    }

    /**
     * Adds the config's routes; a route with a known url replaces the old one.
     */
    public synchronized void updateConfig(String config) throws JSONException, ClassNotFoundException {
        JSONArray list = new JSONObject(config).getJSONArray("routes");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            RouteVO vo = new RouteVO(item.getString("url"));
            if (item.has("taskClass")) {
                vo.setTaskClass(Class.forName(item.getString("taskClass")));
            }
            if (item.has("taskOptions")) {
                vo.getTaskOptions().putAll(Util.getMapFromJsonObject(item.getJSONObject("taskOptions")));
            }
            JSONArray interceptors = item.optJSONArray("interceptors");
            for (int j = 0; interceptors != null && j < interceptors.length(); j++) {
                JSONObject option = interceptors.getJSONObject(j);
                JSONObject params = option.optJSONObject("params");
                vo.getInterceptors().add(new RouteOptionVO(Class.forName(option.getString("clazz")),
                        params == null ? null : Util.getMapFromJsonObject(params)));
            }
            vo.setRedirect(item.optString("redirect", null));
            routes.put(vo.getUrl(), vo);
        }
    }

    /**
     * A copy of the route for url, or null. Path parameters of a ":name" route go into params.
     */
    public synchronized RouteVO findRoute(String url, Map<String, Object> params) {
        RouteVO vo = routes.get(url);
        if (vo != null) {
            return vo.copy();
        }
        String[] parts = url.split("/", -1);
        for (RouteVO route : routes.values()) {
            String[] pattern = route.getUrl().split("/", -1);
            if (pattern.length != parts.length || !route.getUrl().contains("/:")) {
                continue;
            }
            Map<String, Object> found = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith(":")) {
                    found.put(pattern[i].substring(1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                if (params != null) {
                    params.putAll(found);
                }
                return route.copy();
            }
        }
        return null;
    }

    /**
     * One new interceptor per option, made through its (Map) constructor with a copy of the
     * option's params.
     */
    public List<AbsInterceptor> createInterceptors(List<RouteOptionVO> options) throws Exception {
        List<AbsInterceptor> interceptors = new ArrayList<>();
        for (RouteOptionVO option : options) {
            Map<String, Object> params = new LinkedHashMap<>(option.getParams());
            interceptors.add((AbsInterceptor) option.getClazz().getConstructor(Map.class).newInstance(params));
        }
        return interceptors;
    }
}
