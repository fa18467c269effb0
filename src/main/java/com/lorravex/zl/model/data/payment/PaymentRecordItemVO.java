/*
 * Serializable holder for one payment record entry, the item type that PaymentRecordDataVO pages
 * collect in dataList and list. Every accessor only reads or writes its field, with no parsing,
 * formatting or validation.
 */
package com.lorravex.zl.model.data.payment;

import java.io.Serializable;

public class PaymentRecordItemVO implements Serializable{

	/**
	 * The only numeric field: a raw long with no unit conversion, 0 until set.
	 */
	private long orderTime;
    private String payeeName;
    /**
     * amt and realAmt are strings, so any sum or comparison needs the caller to parse them first,
     * and a null amount passes through unchanged.
     */
    private String amt;
    /**
     * orderStatus and statusDesc are set independently; nothing here derives one from the other.
     */
    private String orderStatus;
    private String orderNo;
    /**
     * bankType and bankShortName are likewise independent strings with no lookup between them.
     */
    private String bankType;
    private String realAmt;
    private String voucherNo;
    private String bankCardNo;
    private String statusDesc;
	private String bankShortName;

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getRealAmt() {
        return realAmt;
    }

    public void setRealAmt(String realAmt) {
        this.realAmt = realAmt;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }
}
