/*
 * Contract for one hook that acts on the interceptor state passed to it.
 */
package com.app.sdk;

import com.solneria.router.core.InterceptorState;

/**
 * 拦截器.
 */
public interface Interceptor {
    void intercept(InterceptorState state);
}
