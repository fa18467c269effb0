// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): how its notifications look.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
