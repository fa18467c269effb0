/*
 * Hook that receives each request's method, url and params, then its status code and body text.
 */
package com.bridelia.data.core;

import java.util.Map;

/**
 * 请求与应答数据的采集(日志)
 */
public interface HttpDataListener {
    void requestDataCollect(HttpDelegate.HttpMethod method, String url, Map<String, String> requestParams);

    void responseDataCollect(int responseCode, String url, String response);
}
