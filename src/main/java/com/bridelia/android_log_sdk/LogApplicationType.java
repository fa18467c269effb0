/*
 * Enumerates application log event types, each carrying the lowercase string that getValue
 * returns.
 */
package com.bridelia.android_log_sdk;

/**
 * 应用类日志的类型: its value names the event.
 */
public enum LogApplicationType {
    STARTUP_STEP("startup_step"), EXCEPTION("exception"), PHYSICAL_BACK("physical_back");

    private final String value;

    LogApplicationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
