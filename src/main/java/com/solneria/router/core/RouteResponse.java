/*
 * Carries the outcome of a route run: a numeric code, a message and the RouteContext it came from,
 * all mutable through setters.
 */
package com.solneria.router.core;

/**
 * 路由执行结果返回对象
 */
public class RouteResponse {

	private int code;
	private String msg;
	private RouteContext routeContext;

	public RouteResponse(final int code, final String msg,
			final RouteContext routeContext) {
		this.code = code;
		this.msg = msg;
		this.routeContext = routeContext;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public RouteContext getRouteContext() {
		return routeContext;
	}

	public void setRouteContext(RouteContext routeContext) {
		this.routeContext = routeContext;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		// Embeds routeContext's own toString, so its output depends on that class.
		return "RouteResponse{" + "code=" + code + ", msg='" + msg + '\''
				+ ", routeContext=" + routeContext + '}';
	}
}
