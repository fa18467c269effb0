/*
 * Carries the seven WeChat Pay fields the server returns for one payment. Each is a String with a
 * plain getter and setter, so the fields can be copied into PayReq without conversion.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

/**
 * WeChat Pay order fields handed to PayReq as the server issued them.
 */
public class WXVO implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword; it lines up with PayReq's packageValue
     * field.
     */
    private String packageValue;
    private String noncestr;
    /**
     * A String rather than a number, so it reaches PayReq without conversion.
     */
    private String timestamp;
    /**
     * Signed by the server over the other fields, so none of them should be changed after they are
     * received.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
