/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): how incoming messages are notified */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public String notificationSound;
}
