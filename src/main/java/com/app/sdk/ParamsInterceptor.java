package com.app.sdk;

import java.util.Map;

/** Adds to the headers of each API request before it is sent, e.g. its time stamp and signature. */
public interface ParamsInterceptor {
    Map<String, String> intercept(Map<String, String> headers);
}
