/*
 * Takes a request's params and returns the map that is actually sent.
 */
package com.bridelia.data.core;

import java.util.Map;

/**
 * 公共参数过滤: 每个请求发出前补充(签名)参数
 */
public interface HttpParamFilter {
    Map<String, String> filterParam(Map<String, String> params);
}
