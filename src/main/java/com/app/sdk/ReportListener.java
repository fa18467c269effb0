package com.app.sdk;

import java.util.Map;

/**
 * Told of each finished HTTP call: method, params, time taken, status code, url and body.
 */
public interface ReportListener {

    void report(String method, Map<String, String> params, long timeUsedMillis, int code, String url, String body);
}
