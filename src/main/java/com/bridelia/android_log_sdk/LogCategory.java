package com.bridelia.android_log_sdk;

/**
 * 日志类别, sent as the event's "category".
 */
public enum LogCategory {
    APPLICATION, PAGE, API
}
