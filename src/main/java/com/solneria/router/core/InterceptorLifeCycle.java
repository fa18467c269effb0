package com.solneria.router.core;

/**
 * 拦截器所处阶段: DEFAULT 尚未验证, VERIFY 已交给 verify 等待结果.
 */
public enum InterceptorLifeCycle {
    DEFAULT, VERIFY
}
