package com.bridelia.android_log_sdk;

/**
 * What a log record is about: the application's life, a page, or an API call.
 */
public enum LogCategory {
    APPLICATION("application"),
    PAGE("page"),
    API("api");

    private final String value;

    LogCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
