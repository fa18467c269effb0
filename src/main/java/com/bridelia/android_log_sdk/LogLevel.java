package com.bridelia.android_log_sdk;

/**
 * 日志级别, numbered as LogUploadConfig counts them (0 error .. 3 debug).
 */
public enum LogLevel {
    error(0), warn(1), info(2), debug(3);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
