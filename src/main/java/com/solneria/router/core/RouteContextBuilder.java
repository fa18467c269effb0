/*
 * Fluent builder that fills a RouteRequest from a Uri and setter calls, then resolves and runs the
 * route when navigate or go is called. executeRoute rebuilds the full url and looks the route up
 * through ConfigManager. It follows redirects by recursion, carrying the redirecting route's task
 * class, interceptors and options forward. It then adjusts the interceptor list, creates the task,
 * decodes parameters and hands a new RouteContext to RouteManager. Each failure ends the run
 * through the callback's onFail with a code: 404 for an empty url, 405 for no route, 501 for
 * interceptor creation and 502 for task creation.
 */
package com.solneria.router.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solneria.router.utils.Util;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RouteContext构造器
 */
public class RouteContextBuilder {

    /**
     * fromUri (or build) must be called before any other method. It creates request, and every setter and
     * navigate dereference it.
     */
    private static final String TAG = "RouteContextBuilder";
    /**
     * 路由请求数据
     */
    public RouteRequest request;
    /**
     * 重定向路由地址对象
     */
    private RouteVO redirectRoute;
    /**
     * 路由结果反馈
     */
    public RouteResponse result;

    /**
     * 执行路由
     * @param context
     */
    private void executeRoute(Context context) {
        // 判断路由地址是否为空，如果当前路由地址为空，则直接返回
        if (TextUtils.isEmpty(request.getUrl())) {
            // No lookup is attempted; the response is kept in result as well as passed to the
            // callback.
            result = new RouteResponse(
                    404,
                    "uri == null.",
                    null
            );
            request.getCallback().onFail(result);
            return;
        }

        // Params other than the -uri-key- entry are appended as a query, so the stored value is
        // the full url with its query; with no other params it is just the base url. Removing the
        // old entry first keeps a redirect pass from folding the previous full url into the query.
        String url = null;
        if (request.getParams() == null || request.getParams().isEmpty()) {
            url = request.getUrl();
        } else {
            // 移除路由请求参数中的-uri-key-参数
            request.getParams().remove("-uri-key-");
            if (request.getParams().isEmpty()) {
                url = request.getUrl();
            } else {
                url = request.getUrl() + "?" + Util.buildQuery(request.getParams());
            }
        }
        // The entry is put after the branches, so it exists even when params started empty.
        request.getParams().put("-uri-key-", url);

        // 获得路由地址
        url = request.getUrl();
        // 使用路由管理器获得路由VO对象
        RouteVO route = ConfigManager.getInstance().findRoute(url, request.getParams());
        // The route is looked up by the base url, without the query, and by the params map that
        // now holds -uri-key-; unlike the 404 and 5xx cases, a miss does not set result.
        if (route == null) {
            // 给出路由结果
            RouteResponse notFoundResult = new RouteResponse(
                    405,
                    request.getUrl() + ": no fund url",
                    null
            );
            // 回调返回的路由结果对象
            request.getCallback().onFail(notFoundResult);
            return;
        }

        // 如果重定向路由地址对象不为空，则处理重定向路由地址
        if (redirectRoute != null) {
            // 如果重定向路由地址存在指定的任务类，则把重定向路由地址中的任务类替换掉原来的路由地址
            if (redirectRoute.getTaskClass() != null) {
                // Reached only on a redirect pass. The route that redirected here overrides this
                // route's task class when it has one, appends its interceptors after this route's
                // own, and its task options overwrite entries with the same key. Clearing it
                // afterwards limits the merge to one pass.
                route.setTaskClass(redirectRoute.getTaskClass());
            }
            // 把重定向路由地址对象集合添加到本地路由对象集合中
            route.getInterceptors().addAll(redirectRoute.getInterceptors());
            // 添加任务集合到本地路由对象任务集合中
            route.getTaskOptions().putAll(redirectRoute.getTaskOptions());
            // 处理完成后，置空重定向路由地址对象
            redirectRoute = null;
        }

        request.getUrl();
        // A redirect keeps this route in redirectRoute, swaps the request uri and recurses; the
        // target then merges it as above, so along a chain each route carries the ones before it.
        // Params and added interceptors stay on the request and are applied once, on the final
        // route.
        if (!TextUtils.isEmpty(route.getRedirect())) {
            // 路由VO对象有重定向的地址，备份路由VO对象
            redirectRoute = route;
            request.setUri(Uri.parse(route.getRedirect()));
            executeRoute(context);
            return;
        } else {
            // 如果忽略拦截器标记为true，则跳过执行拦截器
            if (request.isSkipInterceptors()) {
                // Skipping clears the interceptors on the request, so neither the route's
                // interceptors nor any added or removed ones are used.
                request.setInterceptors(null);
            } else {
                // 循环添加拦截器
                for (int i = 0; i < request.getAddedInterceptors().size(); i ++) {
                    // 获得路由请求中的路由拦截器VO对象
                    int index = request.getAddInterceptorIndex().get(i);
                    // Added interceptors pair by position with getAddInterceptorIndex. An index
                    // below zero, or at or past the current size, appends; otherwise the
                    // interceptor is inserted there. Each insertion shifts the positions seen by
                    // the ones after it.
                    RouteOptionVO ri = request.getAddedInterceptors().get(i);
                    if (index < 0 || route.getInterceptors().size() <= index) {
                        route.getInterceptors().add(ri);
                    } else {
                        route.getInterceptors().add(index, ri);
                    }
                }

                // Removals match by interceptor class only, so every entry of a removed class is
                // dropped, whatever its params.
                List<RouteOptionVO> interceptorBeanList = new ArrayList<RouteOptionVO>();
                // 判断是否有需要移除的拦截器
                for (int i = 0; i < request.getRemovedInterceptors().size(); i ++) {
                    for (RouteOptionVO ri : route.getInterceptors()) {
                        if (ri.getClazz().equals(request.getRemovedInterceptors().get(i).getClazz())) {
                            interceptorBeanList.add(ri);
                        }
                    }
                }
                // 从路由拦截器集合中移除需要删除的拦截器
                route.getInterceptors().removeAll(interceptorBeanList);
                // Interceptor objects are built only now, after adds and removals; any exception
                // ends the run with 501.
                try {
                    // 根据拦截器集合生成拦截器，并赋值给请求对象
                    request.setInterceptors(
                            ConfigManager.getInstance().createInterceptors(route.getInterceptors())
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new RouteResponse(
                            501,
                            request.getUrl() + ":interceptor.s list error;" + e.getMessage(),
                            null
                    );
                    request.getCallback().onFail(result);
                    return;
                }
            }
            try {
                // 根据路由VO对象的路由任务类信息，实例化一个RouteTask对象，赋值给请求对象的RouteTask属性
                if (route.getTaskClass() != null) {
                    // The task class needs an accessible no-argument constructor and must
                    // implement RouteTask. Otherwise the request fails with 502. With no task
                    // class, the request's task is left unchanged.
                    request.setTask((RouteTask) route.getTaskClass().newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = new RouteResponse(
                        502,
                        request.getUrl() + ":get RouteTask error;" + e.getMessage(),
                        null
                );
                request.getCallback().onFail(result);
                return;
            }
        }

        // Reached only on the final, non-redirecting route, so its merged task options are the
        // ones used.
        request.setTaskOptions(route.getTaskOptions());

        // 对路由参数进行解码转化
        if (request.getParams() != null && !request.getParams().isEmpty()) {
            // Each String value is URL-decoded as UTF-8, e.g. a%20b becomes a b; an empty result
            // or a decoding error keeps the original. Writing back only replaces values of keys
            // already present. The -uri-key- entry is decoded too.
            for (String key : request.getParams().keySet()) {
                Object value = request.getParams().get(key);
                try {// utf-8解码路由参数
                    if (value instanceof String) {
                        String v_utf8 = URLDecoder.decode((String) value, "utf-8");
                        if (!TextUtils.isEmpty(v_utf8)) {
                            value = v_utf8;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 把路由参数放入路由请求参数结合中
                request.getParams().put(key, value);
            }
        }

        // A route that is waiting for an interceptor's verification becomes the parent.
        RouteContext routeContext = new RouteContext(
                request,
                context
        );

        // 获得上一次的路由上下文对象
        RouteContext preRoute = RouteManager.getInstance().getParentContext();
        // 设置当前路由上下文(以后设置为子路由)的父路由上下文
        routeContext.setParent(preRoute);
        // The link goes both ways: the new context records the parent, and the parent, when there
        // is one, lists the new context as a child before the new context becomes current and
        // runs.
        if (preRoute != null) {
            // 设置父路由上下文的子路由上下文
            preRoute.addChild(routeContext);
        }
        RouteManager.getInstance().setCurrentContext(routeContext);

        // 执行路由上下文，开始处理路由流程
        routeContext.execute();
    }


    /**
     * 设置返回回调函数
     *
     * @param callback 路由回调
     * @return RouteContextBuilder
     */
    public RouteContextBuilder setCallback(IRouteCallBack callback) {
        request.setCallback(callback);
        return this;
    }

    /**
     * 添加调用Intent的flags
     *
     * @param flags Intent的flags
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addFlags(int flags) {
        request.addFlags(flags);
        return this;
    }

    /**
     * 添加拦截器(默认优先级)
     *
     * @param clazz 拦截器类
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addInterceptor(Class<?> clazz) {
        // 构造拦截器参数
        Map<String, Object> params = new HashMap<String, Object>();
        // Uses an empty params map and priority -1, the same default as
        // addInterceptorWithParamsDefault.
        addInterceptorWithParamsDefault(clazz, params);
        return this;
    }

    /**
     * 添加拦截器（指定优先级）
     *
     * @param clazz    拦截器
     * @param priority 优先级
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addInterceptorWithPriority(Class<?> clazz, int priority) {
        // 构造拦截器参数
        Map<String, Object> params = new HashMap<String, Object>();
        addInterceptorWithParams(clazz, params, priority);
        return this;
    }

    /**
     * 添加拦截器（指定优先级和参数）
     *
     * @param clazz    拦截器
     * @param params   拦截器参数
     * @param priority 优先级
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addInterceptorFromJson(Class<?> clazz, String params, int priority) throws JSONException {
        // 构造拦截器参数
        Map<String, Object> map = Util.getMapFromJsonObject(new JSONObject(params));
        // A malformed JSON string throws JSONException before anything is added.
        addInterceptorWithParams(clazz, map, priority);
        return this;
    }

    /**
     * 添加拦截器（指定优先级和参数）
     *
     * @param clazz    拦截器
     * @param params   拦截器参数
     * @param priority 优先级
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addInterceptorWithParams(Class<?> clazz, Map<String, Object> params, int priority) {
        request.addInterceptors(clazz, params, priority);
        return this;
    }

    /**
     * 添加拦截器（适用于指定拦截器拦截器参数）
     * <p>使用默认的优先级</p>
     *
     * @param clazz  拦截器
     * @param params 拦截器参数
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addInterceptorWithParamsDefault(Class<?> clazz, Map<String, Object> params) {
        addInterceptorWithParams(clazz, params, -1);
        return this;
    }

    /**
     * 设置转跳动画
     *
     * @param enterAnim 进入动画
     * @param exitAnim  退出动画
     * @return RouteContextBuilder
     */
    public RouteContextBuilder setAnimations(int enterAnim, int exitAnim) {
        request.setEnterAnim(enterAnim);
        request.setExitAnim(exitAnim);
        return RouteContextBuilder.this;
    }

    /**
     * 设置跳转地址和参数
     *
     * @param uri 跳转地址和参数
     * @return RouteContextBuilder
     */
    public RouteContextBuilder fromUri(Uri uri) {
        // Params are copied into a new HashMap with null and empty-string keys dropped, so later
        // setters can add to it. A new RouteRequest replaces any earlier one, losing everything
        // set on it before.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, ?> params = Util.parseUriParams(uri);
        map.putAll(params);
        map.remove(null);
        map.remove("");
        request = new RouteRequest(uri);
        request.setParams(map);
        return this;
    }

    /**
     * 执行跳转
     *
     * @param context 上下文
     */
    public void navigate(Context context) {
        executeRoute(context);
    }

    /**
     * 执行跳转
     *
     * @param context  上下文
     * @param callback 返回回调函数
     */
    public void navigateWithCallback(Context context, IRouteCallBack callback) {
        // The callback is set just before navigating, replacing any one given to setCallback.
        request.setCallback(callback);
        navigate(context);
    }

    /**
     * 设置忽略拦截器
     *
     * @return RouteContextBuilder
     */
    public RouteContextBuilder skipInterceptors() {
        request.setSkipInterceptors(true);
        return this;
    }

    /**
     * 打开Activity的RequestCode
     *
     * @param requestCode Activity的RequestCode
     * @return RouteContextBuilder
     */
    public RouteContextBuilder setRequestCode(int requestCode) {
        request.setRequestCode(requestCode);
        return this;
    }

    /**
     * 移除当前路由器的指定拦截器<br>
     * 拦截器集合将去除指定拦截器
     * 下一Step无法执行该拦截器
     *
     * @param interceptorClasses 待移除拦截器集合
     * @return RouteContextBuilder
     */
    public RouteContextBuilder removeInterceptors(Class<?>... interceptorClasses) {
        request.removeInterceptors(interceptorClasses);
        return this;
    }


    /**
     * 设置JSON格式的参数
     *
     * @param params JSON格式的参数
     * @return RouteContextBuilder
     */
    public RouteContextBuilder setParamsFromJson(String params) throws JSONException {
        // Merges into the existing params rather than replacing them; keys in the JSON overwrite
        // those already present, and malformed JSON throws JSONException.
        Map<String, Object> map = Util.getMapFromJsonObject(new JSONObject(params));
        addParams(map);
        // 返回RouteContextBuilder
        return this;
    }

    /**
     * 添加参数
     *
     * @param params 参数
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addParams(Map<String, Object> params) {
        Map<String, Object> map = request.getParams();
        // A null or empty map is ignored; otherwise entries with the same keys are overwritten.
        if (params != null && !params.isEmpty()) {
            map.putAll(params);
        }
        return this;
    }

    /**
     * 添加参数
     *
     * @param key   参数名称
     * @param value 参数值
     * @return RouteContextBuilder
     */
    public RouteContextBuilder addParam(String key, Object value) {
        Map<String, Object> map = request.getParams();
        // Adds or overwrites a single entry; the value is stored undecoded and is URL-decoded at
        // navigation only if it is a String.
        map.put(key, value);
        return this;
    }

    /*
     * The names the app's routes call (RouteManager.build(url).withParams(..).go(context)).
     */

    public RouteContextBuilder build(Uri uri) {
        return fromUri(uri);
    }

    public RouteContextBuilder withParams(Map<String, Object> params) {
        return addParams(params);
    }

    public RouteContextBuilder withParams(String key, Object value) {
        return addParam(key, value);
    }

    public RouteContextBuilder requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public void go(Context context) {
        navigate(context);
    }

    public void go(Context context, IRouteCallBack callback) {
        navigateWithCallback(context, callback);
    }
}
