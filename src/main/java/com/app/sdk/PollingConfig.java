package com.app.sdk;

/** How often the template Application polls for updates, in milliseconds. */
public class PollingConfig {
    public static long intervalMillis = 30 * 60 * 1000;
}
