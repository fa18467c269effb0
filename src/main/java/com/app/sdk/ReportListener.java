package com.app.sdk;

import java.util.Map;

/**
 * Told of every request's outcome: method, params, time used, code, url and body.
 */
public interface ReportListener {
    void report(String method, Map<String, String> params, long timeUsedMills, int code, String url, String body);
}
