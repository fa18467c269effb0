/*
 * Holds a setting key and its on/off values, "1" and "0" by default.
 */
package com.ralreno.oncon.api;

/**
 * Description:消息设置基础包装bean
 */
public class MsgSetting {
    public String key;
    public String onValue = "1";
    public String offValue = "0";

}
