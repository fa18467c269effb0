package com.app.sdk;

import java.util.Map;

/**
 * Receives an HTTP call's result: onSuccess with the JSON body, onResult otherwise.
 */
public interface ResponseListener {

    void onSuccess(Object json, Map<String, String> params);

    void onResult(Object result, Map<String, String> params);
}
