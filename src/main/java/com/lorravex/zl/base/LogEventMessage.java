/*
 * Holds constant strings used as labels for log records: app foreground and background, activity
 * resume and pause, request and response, and recharge success or failure.
 */
package com.lorravex.zl.base;

public class LogEventMessage {

    public static final String enterForeground = "enter foreground";
    public static final String enterBackground = "enter background";
    public static final String resumeEvent = "onResume";
    public static final String pauseEvent = "onPause";

    /**
     * These have the same values as resumeEvent and pauseEvent, so log entries built from either
     * pair read identically.
     */
    public static final String onResumeEvent = "onResume";
    public static final String onPauseEvent = "onPause";

    public static final String request = "REQUEST";
    public static final String response = "RESPONSE";

    public static final String rechargeSuccess = "recharge_success";
    public static final String rechargeFailure = "recharge_failure";
}
