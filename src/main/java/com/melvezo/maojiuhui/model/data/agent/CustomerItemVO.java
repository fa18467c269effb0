/*
 * One row of an agent's customer list: identity and contact strings plus two purchase figures,
 * each with a plain getter and setter.
 */
package com.melvezo.maojiuhui.model.data.agent;

import java.io.Serializable;

/**
 * One customer of an agent with what the customer bought.
 */
public class CustomerItemVO implements Serializable {
    private String khUid;
    private String userName;
    private String mobile;
    /**
     * A double, so sums of amounts can carry binary rounding; format the value before display.
     */
    private double buyAmount;
    /**
     * Held as a double, so a whole count such as 3 prints as 3.0 unless it is formatted.
     */
    private double buyCount;

    public String getKhUid() {
        return khUid;
    }

    public void setKhUid(String khUid) {
        this.khUid = khUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(double buyAmount) {
        this.buyAmount = buyAmount;
    }

    public double getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(double buyCount) {
        this.buyCount = buyCount;
    }
}
