/*
 * Plain data holder for the customer-service contact response, with five String fields and
 * matching accessors. Unlike the advertisement and bulletin classes, it does not implement
 * Serializable.
 */
package com.melvezo.maojiuhui.model.data;

/**
 * Customer-service contact data. CustomerPhoneManager reads only melvezoServiceMobile, which may
 * contain dashes. vipLevel is a String here, while QrCodeVO holds an int.
 */
public class CustomerPhoneVO {
    private String customerServiceName;
    private String customerServiceMobile;
    private String customerServiceWechatId;
    /**
     * CustomerPhoneManager caches this raw value in shared preferences and passes a dash-free copy
     * to CustomerPhoneUtil.setTel. A null here makes onNext skip the update entirely.
     */
    private String melvezoServiceMobile;
    /**
     * A level stored as text must be parsed before it can go through a numeric switch like the one
     * in QrCodeVO.getVipName.
     */
    private String vipLevel;

    public String getCustomerServiceName() {
        return customerServiceName;
    }

    public void setCustomerServiceName(String customerServiceName) {
        this.customerServiceName = customerServiceName;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public void setCustomerServiceMobile(String customerServiceMobile) {
        this.customerServiceMobile = customerServiceMobile;
    }

    public String getCustomerServiceWechatId() {
        return customerServiceWechatId;
    }

    public void setCustomerServiceWechatId(String customerServiceWechatId) {
        this.customerServiceWechatId = customerServiceWechatId;
    }

    public String getMelvezoServiceMobile() {
        return melvezoServiceMobile;
    }

    public void setMelvezoServiceMobile(String melvezoServiceMobile) {
        this.melvezoServiceMobile = melvezoServiceMobile;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
