/*
 * Integer codes that mark a custom reminder as unknown, normal or special.
 */
package com.melvezo.maojiuhui.im.reminder;

/**
 * 自定义消息提醒
 */
public class ReminderId {
    public static final int UNKNOWN = -1;
    public static final int NORMAL = 0; // 普通消息
    public static final int SPECIAL = 1; // 特殊消息
}
