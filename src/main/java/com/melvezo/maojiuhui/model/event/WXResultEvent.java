/*
 * Event holding a single integer error code as a public field.
 */
package com.melvezo.maojiuhui.model.event;

/**
 * 微信返回错误码
 */

public class WXResultEvent {
    public int errCode;
}
