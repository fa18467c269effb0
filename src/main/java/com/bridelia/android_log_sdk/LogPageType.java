package com.bridelia.android_log_sdk;

/**
 * Kinds of page records: a page opened, shown, hidden or left.
 */
public enum LogPageType {
    PAGE_IN("page_in"),
    PAGE_SHOW("page_show"),
    PAGE_HIDE("page_hide"),
    PAGE_OUT("page_out");

    private final String value;

    LogPageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
