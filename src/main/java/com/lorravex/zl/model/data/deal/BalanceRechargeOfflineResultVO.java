/*
 * Holds the result of an offline balance recharge. It carries a recharge code, the paying user's
 * name and bank names, a card number and the amount. It also carries the receiving account's full
 * name, bank name, bank number and mobile. All ten values are plain strings with paired getters
 * and setters and no checks, so nulls and formats pass through unchanged. The class implements
 * Serializable without declaring a serialVersionUID, so the JVM computes one from the class shape,
 * and adding or removing a field changes it.
 */
package com.lorravex.zl.model.data.deal;

import java.io.Serializable;

/** 
 * 余额账户直接充值VO
 */
public class BalanceRechargeOfflineResultVO implements Serializable {
    private String rechargeCode;
    private String userName;
    /**
     * The payment* fields describe the payer's bank, while the collection* fields describe the
     * receiving side.
     */
    private String paymentBankFullName;
    private String paymentBankSimpleName;
    private String cardNo;
    private String collectionFullName;
    /**
     * The amount is a String, so any arithmetic needs the caller to parse it; nothing here does
     * so.
     */
    private String rechargeAmt;
    private String collectionBankName;
    /**
     * Gson maps fields by name, so this field's key is "collectionBankNO", with the capital NO.
     */
    private String collectionBankNO;
    private String collectionMobile;
    public String getRechargeCode() {
        return rechargeCode;
    }
    public void setRechargeCode(String rechargeCode) {
        this.rechargeCode = rechargeCode;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getPaymentBankFullName() {
        return paymentBankFullName;
    }
    public void setPaymentBankFullName(String paymentBankFullName) {
        this.paymentBankFullName = paymentBankFullName;
    }
    public String getPaymentBankSimpleName() {
        return paymentBankSimpleName;
    }
    public void setPaymentBankSimpleName(String paymentBankSimpleName) {
        this.paymentBankSimpleName = paymentBankSimpleName;
    }
    public String getCardNo() {
        return cardNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public String getCollectionFullName() {
        return collectionFullName;
    }
    public void setCollectionFullName(String collectionFullName) {
        this.collectionFullName = collectionFullName;
    }
    public String getRechargeAmt() {
        return rechargeAmt;
    }
    public void setRechargeAmt(String rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }
    public String getCollectionBankName() {
        return collectionBankName;
    }
    public void setCollectionBankName(String collectionBankName) {
        this.collectionBankName = collectionBankName;
    }
    public String getCollectionBankNO() {
        return collectionBankNO;
    }
    public void setCollectionBankNO(String collectionBankNO) {
        this.collectionBankNO = collectionBankNO;
    }
    public String getCollectionMobile() {
        return collectionMobile;
    }
    public void setCollectionMobile(String collectionMobile) {
        this.collectionMobile = collectionMobile;
    }

}
