/*
 * Serializable result of placing a buy order. payStatus tells whether the order is already paid.
 * The remittee fields carry bank transfer details for offline payment, and the appid through sign
 * fields carry a WeChat Pay app payment request. It only holds values with getters and setters,
 * and callers pick which group to read.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

/**
 * Result of a buy order: payStatus 1 paid, 0 unpaid; remittance details for offline pay; WeChat Pay fields for WeChat pay.
 */
public class BuyResultVO implements Serializable {
    /**
     * An int, so a status missing from the response reads as 0, the unpaid value.
     */
    private int payStatus;
    private String orderNumber;
    private String successInfo;
    /**
     * Money values are kept as strings, so parse them before doing arithmetic or comparing
     * amounts.
     */
    private String fee;
    private String name;
    private String tradeAmount;
    private String remittee;
    private String remitteeBank;
    private String remitteeBankNo;
    private String paymentBill;
    /**
     * appid through sign match the fields of a WeChat Pay app payment request; sign is computed
     * over the others, so all of them must be passed on unchanged.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword; it fills the request's package field.
     */
    private String packageValue;
    private String noncestr;
    /**
     * Kept as a string so it is passed on exactly as received rather than converted to a number.
     */
    private String timestamp;
    private String sign;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSuccessInfo() {
        return successInfo;
    }

    public void setSuccessInfo(String successInfo) {
        this.successInfo = successInfo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getRemittee() {
        return remittee;
    }

    public void setRemittee(String remittee) {
        this.remittee = remittee;
    }

    public String getRemitteeBank() {
        return remitteeBank;
    }

    public void setRemitteeBank(String remitteeBank) {
        this.remitteeBank = remitteeBank;
    }

    public String getRemitteeBankNo() {
        return remitteeBankNo;
    }

    public void setRemitteeBankNo(String remitteeBankNo) {
        this.remitteeBankNo = remitteeBankNo;
    }

    public String getPaymentBill() {
        return paymentBill;
    }

    public void setPaymentBill(String paymentBill) {
        this.paymentBill = paymentBill;
    }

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
