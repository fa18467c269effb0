/*
 * Collects the card-binding request as a mutable bean. Every field except idKind has a setter, so
 * screens fill it piece by piece and the request reads it back through the getters. Nothing is
 * checked, trimmed or defaulted here, so any field left unset stays null.
 */
package com.lorravex.zl.model.request;

import java.io.Serializable;

/**
 * The bind-card form, filled on the card screen and sent after the payment password is set.
 */
public class BindAccountParamsVO implements Serializable {

    private String idNo;
    /**
     * idKind has no setter, so an instance filled only through this class's setters returns null
     * from getIdKind.
     */
    private String idKind;
    private String clientName;
    /**
     * mobiletelephone and phoneNo are separate fields with separate accessors; setting one does
     * not fill the other.
     */
    private String mobiletelephone;
    /**
     * password and gtTradePassword are likewise independent, and each must be set on its own.
     */
    private String password;
    private String bankNo;
    private String bankAccount;
    private String gtTradePassword;
    private String tiedCardType;
    private String useType;
    private String phoneNo;
    /**
     * identifyingCode and smsKey are stored side by side as given, with no link between them kept
     * by this class.
     */
    private String identifyingCode;
    private String smsKey;
    private String cardType;
    /**
     * cvn2 and validDate are plain strings with no format check here, so their layout is left to
     * the code that fills them.
     */
    private String cvn2;
    private String validDate;
    /**
     * idBegindate and idEnddate are kept as text, and no ordering between the two dates is
     * enforced.
     */
    private String idBegindate;
    private String idEnddate;
    /**
     * verifyType and verifyCode, like every other field, take null or empty values unchanged.
     */
    private String verifyType;
    private String verifyCode;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * With no matching setter, this returns null unless the field is assigned by means other than
     * this class's methods.
     */
    public String getIdKind() {
        return idKind;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getMobiletelephone() {
        return mobiletelephone;
    }

    public void setMobiletelephone(String mobiletelephone) {
        this.mobiletelephone = mobiletelephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getGtTradePassword() {
        return gtTradePassword;
    }

    public void setGtTradePassword(String gtTradePassword) {
        this.gtTradePassword = gtTradePassword;
    }

    public String getTiedCardType() {
        return tiedCardType;
    }

    public void setTiedCardType(String tiedCardType) {
        this.tiedCardType = tiedCardType;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getSmsKey() {
        return smsKey;
    }

    public void setSmsKey(String smsKey) {
        this.smsKey = smsKey;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCvn2() {
        return cvn2;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getIdBegindate() {
        return idBegindate;
    }

    public void setIdBegindate(String idBegindate) {
        this.idBegindate = idBegindate;
    }

    public String getIdEnddate() {
        return idEnddate;
    }

    public void setIdEnddate(String idEnddate) {
        this.idEnddate = idEnddate;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
