/*
 * Two urge types, telephone and SMS, each holding a string value equal to its constant name.
 */
package com.ralreno.oncon.api;

import java.io.Serializable;

/**
 * Description:加急类型
 */
public enum UrgeType implements Serializable{
    Telephone("Telephone"), Sms("Sms");
    public String value;

    private UrgeType(String s) {
        value = s;

    }

    public String getValue() {
        return value;
    }

}
