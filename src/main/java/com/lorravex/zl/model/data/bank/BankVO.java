/*
 * Describes a bank as offered for card binding or payment: its identifier and names, which card
 * kinds it can sign, phone support, limits and logo. Values mostly stay as the strings received.
 * isHCAccount, isSupportPhone and isCreditCard reduce bankNo, supportPhone and cardType to
 * booleans by exact string match, so null or unknown codes read as false. Unlike BankAccountVO,
 * which holds its limits as doubles, this class keeps them as strings that must be parsed before
 * any arithmetic.
 */
package com.lorravex.zl.model.data.bank;

import java.io.Serializable;

/**
 * 银行信息
 */
public class BankVO implements Serializable {
	private String bankNo; // 银行标识 HCZF 平台自有；X 银行
	private String bankName; // 银行名称 余额；银行
	private String bankFullName; // 银行全名称 平安银行股份有限公司
	/**
	 * Kept as a raw code string; no method here interprets it.
	 */
	private String tiedCardType; // 签约支持的卡类型(“","1","2","3") 0不支持签约 1借记卡 2
									// 贷记卡 3 借记卡和贷记卡
	private String supportPhone; // 是否支持手机端支持(0/1) 0不支持 1支持 ;白名单控制(0/1)
									// 0不支持 1支持
	private String limitInfo;
	/**
	 * Strings, not numbers, so callers must parse them before comparing amounts.
	 */
	private String paymentLimitDaily; // 银行日上限
	private String paymentLimitPer; // 银行单笔上限
	private String bankLogo; // logo

	private String useType; // 流程状态：【 1：绑定银行卡时的限额查询 】
	/**
	 * Gson maps fields by their names, so the JSON key for this flag is "isOpenOnlinePay", even
	 * though the accessors are isOpenOnlinePay and setOpenOnlinePay.
	 */
	private boolean isOpenOnlinePay; // 是否开通网银支付
	/**
	 * Defaults to "1", so isCreditCard is false until the card type is set to "2".
	 */
	private String cardType = "1";// 卡类型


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

	public String getTiedCardType() {
		return tiedCardType;
	}

	public void setTiedCardType(String tiedCardType) {
		this.tiedCardType = tiedCardType;
	}

	public String getSupportPhone() {
		return supportPhone;
	}

	public void setSupportPhone(String supportPhone) {
		this.supportPhone = supportPhone;
	}

	public String getLimitInfo() {
		return limitInfo;
	}

	public void setLimitInfo(String limitInfo) {
		this.limitInfo = limitInfo;
	}

	public String getPaymentLimitDaily() {
		return paymentLimitDaily;
	}

	public void setPaymentLimitDaily(String paymentLimitDaily) {
		this.paymentLimitDaily = paymentLimitDaily;
	}

	public String getPaymentLimitPer() {
		return paymentLimitPer;
	}

	public void setPaymentLimitPer(String paymentLimitPer) {
		this.paymentLimitPer = paymentLimitPer;
	}

	public String getBankLogo() {
		return bankLogo;
	}

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public boolean isOpenOnlinePay() {
		return isOpenOnlinePay;
	}

	public void setOpenOnlinePay(boolean isOpenOnlinePay) {
		this.isOpenOnlinePay = isOpenOnlinePay;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Holds the same "HCZF" value as BankAccountVO.BANK_HCZQ but is declared separately, so a
	 * change must be made in both places.
	 */
	public static final String BANK_HCZQ = "HCZF";// 平台自有的虚拟银行
	/**
	 * 判断是否是平台自有账户
	 */
	public boolean isHCAccount() {
		return BANK_HCZQ.equals(getBankNo());
	}

	public boolean isSupportPhone() {
		// Exact match on "1"; "0", null or any other value give false.
		return "1".equals(supportPhone);
	}

	public boolean isCreditCard() {
		return "2".equals(cardType);
	}

}
