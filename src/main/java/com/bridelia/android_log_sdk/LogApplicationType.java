package com.bridelia.android_log_sdk;

/**
 * Kinds of application records: a caught exception, the back key, a start-up step.
 */
public enum LogApplicationType {
    EXCEPTION("exception"),
    PHYSICAL_BACK("physical_back"),
    STARTUP_STEP("startup_step");

    private final String value;

    LogApplicationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
