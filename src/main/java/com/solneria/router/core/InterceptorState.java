package com.solneria.router.core;

/**
 * 拦截器检查结果: SUCCESS 放行, FAIL 交给拦截器的 verify, PENDING 交给 onIntercept.
 */
public enum InterceptorState {
    SUCCESS, FAIL, PENDING
}
