/*
 * Holds the invoice details of one order as plain fields, each with a getter and a setter that
 * only read or write it. Nothing here checks or derives a value. A field that is never set stays
 * at the Java default: null for the Strings, 0 for orderTime and false for specialInvoice.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

/**
 * Invoice of one order.
 */
public class InvoiceDetailVO implements Serializable {
    private String orderNumber;
    /**
     * A String status; this class sets no allowed values for it.
     */
    private String invoiceStatus;
    private String invoiceTitle;
    /**
     * Kept as display text, while InvoiceVO keeps its invoiceType as a code string.
     */
    private String invoiceTypeStr;
    private String invoiceContent;
    private String invoiceConsigneeAddress;
    /**
     * Taxpayer number, registered address and phone, bank and account are Strings with no checks,
     * so null or empty values pass through as sent.
     */
    private String taxpayerNo;
    private String registeredAddress;
    private String registeredPhone;
    private String bank;
    private String bankAccount;
    /**
     * A String here, but InvoiceVO holds companyType as an int (0, 1 or 2), so a value can't be
     * copied between the two classes without converting it.
     */
    private String companyType;
    /**
     * A long with no unit fixed by this class; check what the server sends before formatting it as
     * a date.
     */
    private long orderTime;
    /**
     * A boolean flag, while InvoiceVO marks a special invoice by invoiceType "1"; if it is never
     * set it reads false.
     */
    private boolean specialInvoice;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTypeStr() {
        return invoiceTypeStr;
    }

    public void setInvoiceTypeStr(String invoiceTypeStr) {
        this.invoiceTypeStr = invoiceTypeStr;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getInvoiceConsigneeAddress() {
        return invoiceConsigneeAddress;
    }

    public void setInvoiceConsigneeAddress(String invoiceConsigneeAddress) {
        this.invoiceConsigneeAddress = invoiceConsigneeAddress;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getRegisteredPhone() {
        return registeredPhone;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public boolean isSpecialInvoice() {
        return specialInvoice;
    }

    public void setSpecialInvoice(boolean specialInvoice) {
        this.specialInvoice = specialInvoice;
    }
}
