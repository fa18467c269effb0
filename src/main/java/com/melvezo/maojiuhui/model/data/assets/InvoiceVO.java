/*
 * Holds one saved invoice profile: an int id, a String type code, the title, tax and bank details,
 * an email and an int companyType. Each field has a plain getter and setter.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

/**
 * Saved invoice information; invoiceType "1" is a VAT special invoice, companyType 0 company, 1 person, 2 other.
 */
public class InvoiceVO implements Serializable {
    /**
     * An int, so an id that was never set reads 0.
     */
    private int invoiceId;
    /**
     * Kept as a String, so the special-invoice test compares against the text "1", not the number
     * 1.
     */
    private String invoiceType;
    private String invoiceTitle;
    /**
     * These registration and bank fields are Strings with no checks, so null or empty values pass
     * through as sent.
     */
    private String taxpayerNo;
    private String registeredAddress;
    private String registeredPhone;
    private String bank;
    private String bankAccount;
    /**
     * Present here but not in InvoiceDetailVO, so it doesn't carry over to an order's invoice
     * details.
     */
    private String email;
    /**
     * An int here but a String in InvoiceDetailVO. A value that was never set reads 0, which is
     * the company code, so a missing value can't be told apart from a company.
     */
    private int companyType;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }
}
