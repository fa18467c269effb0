package com.app.sdk;

import java.util.Map;

/**
 * A request's callback: onSuccess with the parsed JSON answer, onResult with anything else (an
 * error response or null).
 */
public interface ResponseListener {
    void onSuccess(Object json, Map<String, String> params);

    void onResult(Object result, Map<String, String> params);
}
