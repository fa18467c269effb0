/*
 * Four page lifecycle events, each holding the lowercase string that getValue returns as the
 * event's name.
 */
package com.bridelia.android_log_sdk;

/**
 * 页面类日志的类型: its value names the event.
 */
public enum LogPageType {
    PAGE_IN("page_in"), PAGE_SHOW("page_show"), PAGE_HIDE("page_hide"), PAGE_OUT("page_out");

    private final String value;

    LogPageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
