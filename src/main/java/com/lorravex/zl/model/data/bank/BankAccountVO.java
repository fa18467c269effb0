/*
 * Models one account a user can pay or withdraw with, either the platform's own balance or a bank
 * card. It holds the card number in raw, encrypted and masked forms, together with limits, tokens,
 * a logo and status codes. The status codes arrive as short strings, and the is* methods turn them
 * into booleans by calling constant.equals(field), so a null or unknown code yields false instead
 * of throwing. Nothing in the class links one field to another, so callers must keep related
 * fields consistent themselves.
 */
package com.lorravex.zl.model.data.bank;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BankAccountVO implements Serializable {
    /**
     * 不支持（增值转余额）
     */
    public static final String BANK_SUPPORT_INCREASE_NO = "0";
    /**
     * 银行类型 余额
     */
    public static final String BANK_TYPE_ZHENGQIAN = "1";
    /**
     * 银行类型 银行卡
     */
    public static final String BANK_TYPE_BANK = "2";
    /**
     * 已签约
     */
    public static final String SIGN_YES = "1";
    /**
     * 未签约
     */
    public static final String SIGN_NO = "0";
    /**
     * 支持（增值转余额）
     */
    public static final String BANK_SUPPORT_INCREASE_YES = "1";
    /**
     * 支持无线设备
     */
    public static final String BANK_SUPPORT_MOBLIE_YES = "1";
    /**
     * 不支持无线设备
     */
    public static final String BANK_SUPPORT_IMOBLIE_NO = "0";
    /**
     * 支持客户端：PC
     */
    public static final String BANK_PLATFORM_PC = "1";
    /**
     * 支持客户端：APP
     */
    public static final String BANK_PLATFORM_APP = "0";
    /**
     * 支持客户端：不支持
     */
    public static final String BANK_PLATFORM_NULL = "4";
    /**
     * 支持客户端：APP和PC
     */
    public static final String BANK_PLATFORM_ALL = "3";
    /**
     * 平台自有的虚拟银行
     */
    public static final String BANK_HCZQ = "HCZF";
    /**
     * 银行卡号
     */
    private String encryptedBankAccount;
    /**
     * 银行账号
     */
    private String bankAccount;
    /**
     * 银行账号，去除中间4位
     */

    private String asteriskedBankAccount;
    /**
     * 银行信息token--添加银行卡时用
     */

    private String bankCardToken;
    /**
     * 银行卡标识
     */
    private String bankNo;
    /**
     * 银行卡简称
     */
    private String bankName;
    /**
     * 银行卡全称
     */
    private String bankFullName;
    /**
     * 银行卡类型（借记卡还是信用卡）
     */
    private String cardType = "1";
    /**
     * 银行类型（余额、银行卡）
     */
    private String bankType;
    /**
     * 单笔限额
     */
    private double singleLimit;
    /**
     * 日限额
     */

    private double dailyCumulativeLimit;
    /**
     * 账户余额
     */
    private double accountBalance;
    /**
     * 支付是否支持无线设备,0/1
     */
    private String supportMobile;
    /**
     * 是否支持增值转余额,0/1
     */

    private String supportIncrease;
    /**
     * 客户端支持的现况【0：app(移动端)、1：PC客户端、3：APP和PC、4：都不支持】
     */
    private String payPlatform;
    /**
     * 签约信息：1.已签约 0:未签约
     */

    private String signStatus;
    /**
     * 交易限额信息 如：￥100/天
     */

    private String limitInfo;
    /**
     * 交易限额信息 如：每笔￥500，每天￥5000
     */

    private String payLimitInfo;
    /**
     * 银行卡令牌
     */
    private String cardToken;
    /**
     * 确认码
     */
    private String confirmFlag;
    /**
     * 银行图标地址
     */

    private String bankLogo;

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * Static accessor for the same "HCZF" constant that isHCAccount compares against.
     */
    public static String getBankHczq() {
        return BANK_HCZQ;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public void setBankFullName(String bankFullName) {
        this.bankFullName = bankFullName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    /**
     * Starts as "1" when never set, so a fresh instance is not a credit card; see isCreditCard.
     */
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Numeric limits are primitive doubles, so an unset limit reads as 0.0. They are kept apart
     * from the display strings in limitInfo and payLimitInfo.
     */
    public double getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(double singleLimit) {
        this.singleLimit = singleLimit;
    }

    public double getDailyCumulativeLimit() {
        return dailyCumulativeLimit;
    }

    public void setDailyCumulativeLimit(double dailyCumulativeLimit) {
        this.dailyCumulativeLimit = dailyCumulativeLimit;
    }

    /**
     * The encrypted, plain and asterisked account numbers are separate fields; setting one does
     * not update the others.
     */
    public String getEncryptedBankAccount() {
        return encryptedBankAccount;
    }

    public void setEncryptedBankAccount(String encryptedBankAccount) {
        this.encryptedBankAccount = encryptedBankAccount;
    }

    /**
     * Stored as a double here, while AssetsVO keeps its balance as a String.
     */
    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getSupportIncrease() {
        return supportIncrease;
    }

    public void setSupportIncrease(String supportIncrease) {
        this.supportIncrease = supportIncrease;
    }

    public String getSupportMobile() {
        return supportMobile;
    }

    public void setSupportMobile(String supportMobile) {
        this.supportMobile = supportMobile;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getAsteriskedBankAccount() {
        return asteriskedBankAccount;
    }

    public void setAsteriskedBankAccount(String asteriskedBankAccount) {
        this.asteriskedBankAccount = asteriskedBankAccount;
    }

    /**
     * Independent of bankCardToken; the two tokens are set and read separately.
     */
    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public String getPayLimitInfo() {
        return payLimitInfo;
    }

    public void setPayLimitInfo(String payLimitInfo) {
        this.payLimitInfo = payLimitInfo;
    }

    public String getBankCardToken() {
        return bankCardToken;
    }

    public void setBankCardToken(String bankCardToken) {
        this.bankCardToken = bankCardToken;
    }

    /**
     * 判断是不是平台自有账户
     *
     * @see #BANK_HCZQ
     */
    public boolean isHCAccount() {
        // Case-sensitive match of bankNo against "HCZF"; a null bankNo gives false.
        return BANK_HCZQ.equals(getBankNo());
    }

    public boolean isBalanceAccount() {
        // True only for bankType "1". A null or unrecognised bankType makes both this and
        // isBankCard false, so the two checks are not exact opposites.
        return BANK_TYPE_ZHENGQIAN.equals(getBankType());
    }

    public boolean isSupportAppPlatform() {
        // Excludes the two codes that rule out the app, "1" (PC only) and "4" (neither). Anything
        // else passes, including null and unknown codes. For example, "0" and "3" give true, "1"
        // gives false, and a null payPlatform gives true.
        return !BANK_PLATFORM_PC.equals(getPayPlatform()) && !BANK_PLATFORM_NULL.equals(getPayPlatform());
    }

    public boolean isSignUnionPay() {
        // Signed only when signStatus is exactly "1"; "0", null or any other code reads as
        // unsigned.
        return SIGN_YES.equals(getSignStatus());
    }

    public boolean isBankCard() {
        // True only for bankType "2".
        return BANK_TYPE_BANK.equals(getBankType());
    }

    public boolean isSupportMobile() {
        // Only "1" counts as mobile support; "0", null and any other value give false.
        return BANK_SUPPORT_MOBLIE_YES.equals(getSupportMobile());
    }

    public boolean isSupportIncrease() {
        // Only "1" enables moving appreciation funds to the balance; every other value gives
        // false.
        return BANK_SUPPORT_INCREASE_YES.equals(getSupportIncrease());
    }

    public boolean isCreditCard() {
        // Compares against the literal "2", for which the class defines no constant. With the
        // default cardType of "1", this returns false until cardType is set to "2".
        return "2".equals(cardType);
    }
}
