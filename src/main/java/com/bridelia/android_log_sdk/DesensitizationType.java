package com.bridelia.android_log_sdk;

/**
 * 脱敏方式: DEFAULT leaves a value as it is, STAR masks it with '*'.
 */
public enum DesensitizationType {
    DEFAULT, STAR
}
