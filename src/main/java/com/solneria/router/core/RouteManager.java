/*
 * Holds the single shared router state: the current and parent RouteContext, the callback and the
 * task that performs jumps. It also forwards configuration text to ConfigManager. Callers run
 * initialize first and then start routes through build, which returns a RouteContextBuilder.
 * Interceptor results, cancellation and goBack all act on the parent of the current context when
 * one is set, otherwise on the current context, and do nothing until setCurrentContext has
 * supplied one.
 */
package com.solneria.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solneria.router.task.ActivityTask;
import com.solneria.router.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteManager {

	private static final String TAG = "RouteManager";
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares this state.
	 */
	private static final RouteManager instance = new RouteManager();

	/**
	 *父任务
	 */
	private RouteContext parentContext;
	/**
	 *当前任务
	 */
	private RouteContext currentContext;
	/**
	 * 路由处理回调，默认实现为DefaultIRouteCallBackImpl
	 */
	private IRouteCallBack callBack = new DefaultIRouteCallBackImpl();
	/**
	 * 路由跳转任务，默认实现为ActivityTask
	 */
	private RouteTask task = new ActivityTask();

	public RouteContext getParentContext() {
		return parentContext;
	}

	public void setParentContext(RouteContext parentContext) {
		this.parentContext = parentContext;
	}

	public void setCurrentContext(RouteContext currentContext) {
		this.currentContext = currentContext;
	}

	public RouteContext getCurrentContext() {
		return currentContext;
	}

	public IRouteCallBack getCallBack() {
		return callBack;
	}

	public RouteTask getTask() {
		return task;
	}

	public static RouteManager getInstance() {
		return instance;
	}

	/**
	 * A null callBack or task keeps the default set in the field declarations. Both are swapped in
	 * before ConfigManager parses config, so a JSONException or ClassNotFoundException leaves them
	 * already replaced.
	 */
	public void initialize(final String config, final IRouteCallBack callBack,
			final RouteTask task) throws JSONException, ClassNotFoundException {
		if (callBack != null) {
			this.callBack = callBack;
		}
		if (task != null) {
			this.task = task;
		}
			ConfigManager.getInstance().init(config);
	}

	public void updateConfig(String config) throws JSONException, ClassNotFoundException {
		ConfigManager.getInstance().updateConfig(config);
	}

	public RouteContextBuilder build(String url) {
		// A null url is passed on as a null Uri rather than parsed.
		return build(url == null ? null : Uri.parse(url));
	}

	public RouteContextBuilder build(Uri uri) {
		return new RouteContextBuilder().build(uri);
	}

	/**
	 * Cancels the parent context when it exists, so a nested route stops its enclosing one. Does
	 * nothing if no current context is set.
	 */
	public void interceptCancel() {
		if (this.currentContext != null) {
			if (this.currentContext.getParent() != null) {
				this.currentContext.getParent().cancel();
			} else {
				this.currentContext.cancel();
			}
		}
	}

	public void interceptVerifyResult(InterceptorState state) {
		// Sends a one-entry map whose key and value are both empty strings, not an empty map.
		interceptVerifyResult(state, "", "");
	}

	public void interceptVerifyResult(InterceptorState state, String bundle) throws JSONException {
		// bundle must be JSON object text. Malformed text throws before any context is completed.
		interceptVerifyResult(state, Util.getMapFromJsonObject(new JSONObject(bundle)));
	}

	public void interceptVerifyResult(InterceptorState state, String key, Object convert) {
		Map<String, Object> map = new HashMap<>();
		map.put(key, convert);
		interceptVerifyResult(state, map);
	}

	/**
	 * Same target rule as interceptCancel: the parent is completed when present, otherwise the
	 * current context.
	 */
	public void interceptVerifyResult(InterceptorState state, Map<String, Object> map) {
		if (this.currentContext != null) {
			if (this.currentContext.getParent() != null) {
				this.currentContext.getParent().complete(state, map);
			} else {
				this.currentContext.complete(state, map);
			}
		}
	}

	public void goBack(Context context) {
		goBack(context, "", "");
	}

	public void goBack(Context context, String bundle) throws JSONException {
		goBack(context, Util.getMapFromJsonObject(new JSONObject(bundle)));
	}

	public void goBack(Context context,String key, Object convert) {
		Map<String, Object> map = new HashMap<>();
		map.put(key, convert);
		goBack(context, map);
	}

	/**
	 * Acts only when the target context's Context is an Activity. It starts that Activity's class
	 * again so the running instance is reused, and each params entry reaches it as an extra.
	 */
	public void goBack(Context context, Map<String, Object> params) {
		if (this.currentContext != null) {
			RouteContext routeContext = null;
			if (this.currentContext.getParent() != null) {
				routeContext = this.currentContext.getParent();
			} else {
				routeContext = this.currentContext;
			}
			if (routeContext.getContext() instanceof Activity) {
				Activity activity = (Activity) routeContext.getContext();
				Intent intent = new Intent(context, activity.getClass());
				Bundle bundle = new Bundle();
				if (params != null && !params.isEmpty()) {
					Set<String> keys = params.keySet();
					for (String key : keys) {
						Object value = params.get(key);
						// Util.getBundle's result is merged back into the same bundle, so a
						// repeated key keeps the last value written.
						bundle.putAll(Util.getBundle(bundle, key, value));
					}
				}
				intent.putExtras(bundle);
				// 返回到已存在的页面，不重新创建
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Returns an empty string when activity is null or its intent lacks the "-uri-key-" extra.
	 */
	public String getCurrentUrl(Activity activity) {
		String sourceUri = "";
		if (activity == null) {
			return "";
		}
		Intent pintent = activity.getIntent();
		if (pintent.hasExtra("-uri-key-")) {
			sourceUri = pintent.getStringExtra("-uri-key-");
		}
		return sourceUri;
	}
}
