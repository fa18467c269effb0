package com.app.sdk;

public class TimeUtils {
    /** The time a request is stamped with, in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
