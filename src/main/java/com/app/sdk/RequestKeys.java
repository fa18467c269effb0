package com.app.sdk;

/** The header names of a signed API request. */
public class RequestKeys {
    public static final String APP_KEY = "appKey";
    public static final String CHANNEL = "channel";
    public static final String TIMESTAMP = "timestamp";
    public static final String SIGN = "sign";
    public static final String SIGN_TYPE = "signType";
}
