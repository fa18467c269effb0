/*
 * Serializable holder for one user's account, profile, VIP, risk-assessment, identity-document,
 * tax-residency and emergency-contact data, built on HttpStatus. Almost every member just reads or
 * writes one field with no checks. getVipIcon is the only one that derives a value, turning
 * vipLevel into an Android drawable id. The public constants spell out expected values for
 * accountStatus, initializeGJJAccountStatus and openPayment plus a set of identification states,
 * and nothing in the class applies them itself.
 */
package com.lorravex.zl.model.data.user;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.R;

import java.io.Serializable;

public class UserVO extends HttpStatus implements Serializable {

	private String userId;
	private String clientId;
	private String clientName;
	private int branchNo;
	private String mobile;
	private String userName;
	private String fundAccount;
	private String userAddress;
	/**
	 * birthday, createAt and lastLoginAt are raw longs with no unit conversion here; each reads 0
	 * until set.
	 */
	private long birthday;
	private long createAt;
	private long lastLoginAt;
	private String email;
	private String province;
	private String city;
	private String region;
	private int source;
	/**
	 * canBuyKlb and canBuyOpencashNew are free-form strings; this class defines no constants for
	 * them and never interprets their values.
	 */
	private String canBuyKlb;
	private String canBuyOpencashNew;
	//敏感信息
	private String idNo;
	/**
	 * An unset int reads 0, which equals USER_STATUS_OPEN_ACCOUNT_AND_NO_BINGING, so an instance
	 * never given accountStatus looks like an account without a bound card.
	 */
	private int accountStatus;//用户状态  0---开户未绑卡   1--开户且绑卡
	/**
	 * getVipIcon gives separate icons only to 2 (ic_vipzx) and 3 (ic_cjvip); levels 1, 4 and 5,
	 * and the unset 0, all fall through to ic_hyzx.
	 */
	private int vipLevel;// 1 为普通客户， 2为我家理财专享，3为尊贵vip，4为钻石vip，5为专业投资者
	private long vipDueDate;
	private double daliyAmount;//每日限额
	private int vipCardCount;//尊贵卡数量
	private int redBagCount;//话费券卡数量
	private boolean isHiddenAssets;//是否隐藏资产，vip用户使用
	private int vipSms;//短信拦截次数
	private int isFullUserInfo;//是否完善了用户信息
	private int isRightInvestor;//是否为合格投资者
	private String userJob;
	private int assetsCertification;//财富证明
	private String userType;

	private String token;
	private boolean birthdayGift;
	private boolean greetGift;
	private String vipStatus;//appValue=0表示VIP已失效，不为0表示VIP正常
	/**
	 * Kept as a String, unlike the int flags isFullUserInfo and isRightInvestor, so the "1" and
	 * "0" values described at getIsRisk must be compared as text.
	 */
	private String isRisk;
	/**
	 * The only field with an initializer: a new instance reports "0" from getAutoOpen until
	 * setAutoOpen replaces it, while the other String fields start as null.
	 */
	private String autoOpen = "0";
	private String nickName; // 昵称
	private String avatarUrl; // 头像地址
	private String IMAccid;
	private String IMToken;
	/**
	 * Expected to hold INIT_ACCOUNT_STATUS_YES ("1") or INIT_ACCOUNT_STATUS_NO ("0"); both are
	 * strings, so compare them with equals, not ==.
	 */
	private String initializeGJJAccountStatus;//是否初始化过公积金账户

	//用户信息相关
	private int risk;
	private String gender;
	private String userSerialNo;
	private String operateCode;
	private String openPayment;
	/**
	 * An instance that never had setTaxType called reads 0, which is neither of the two listed
	 * values.
	 */
	private int taxType;//填写的税收居民身份类型;1--为非中国税收居民，2--为中国税收居民，没有此字段表示没填写
	private String threeInCredit;
	private String canChangeIdNoEndAt;//是否可以修改证件有效期，"y"表示可以，其他表示不可以
	/**
	 * idNoAt, idNoEndAt and riskEnd are raw longs stored exactly as given; each is 0 until set.
	 */
	private long idNoAt;//证件生效日期
	private long idNoEndAt;//证件过期日期
	private long riskEnd;

	//紧急联系人
	private String emergencyName;
	private String emergencyMobile;
	private String emergencyRelationship;

	public static final int USER_STATUS_OPEN_ACCOUNT_AND_NO_BINGING = 0;//开户未绑卡
	public static final int USER_STATUS_OPEN_ACCOUNT_AND_BINGING = 1;//开户且绑卡

	/**
	 * None of these identification codes is read by any member of this class; they are string
	 * constants for callers to compare with equals.
	 */
	public static final String INDENTIFICATION_STATE_UNDER_WAY = "0";
	public static final String INDENTIFICATION_STATE_SUCCESS_ONE = "1";
	public static final String INDENTIFICATION_STATE_SUCCESS = "2";
	public static final String INDENTIFICATION_STATE_FAIL_ONE = "-1";
	public static final String INDENTIFICATION_STATE_FAIL_TWO = "-2";
	public static final String INDENTIFICATION_STATE_FAIL_THREE = "-3";
	public static final String INDENTIFICATION_STATE_NOT = "";//没有投资者身份认证

	public static final String INIT_ACCOUNT_STATUS_YES = "1";//公积金账户已初始化
	public static final String INIT_ACCOUNT_STATUS_NO = "0";//公积金账户未初始化

	/**
	 * openPayment is a String, so test it as in PAYMENT_OPEN.equals(getOpenPayment()), which also
	 * yields false when openPayment is null.
	 */
	public static final String PAYMENT_OPEN = "1";//不是1表示关闭
	public static final String PAYMENT_CLOSE = "0";//0表示关闭
	
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getIMAccid() {
		return IMAccid;
	}

	/**
	 * The parameter iMAccid differs from the field IMAccid only in case, which is why the bare
	 * assignment reaches the field; giving the parameter the field's exact name would make it
	 * assign to itself. setIMToken works the same way.
	 */
	public void setIMAccid(String iMAccid) {
		IMAccid = iMAccid;
	}

	public String getIMToken() {
		return IMToken;
	}

	public void setIMToken(String iMToken) {
		IMToken = iMToken;
	}

	/**
	 * Checks vipLevel only, not vipStatus or vipDueDate; the returned int is an Android resource
	 * id for the caller to resolve through the app's resources.
	 */
	public int getVipIcon() {
		if(vipLevel == 2){
			return R.mipmap.ic_vipzx;
		}else if(vipLevel == 3){
			return R.mipmap.ic_cjvip;
		}else{
			return R.mipmap.ic_hyzx;
		}
	}

	public String getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(String vipStatus) {
		this.vipStatus = vipStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOpenPayment() {
		return openPayment;
	}

	public void setOpenPayment(String openPayment) {
		this.openPayment = openPayment;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getLastLoginAt() {
		return lastLoginAt;
	}

	public void setLastLoginAt(long lastLoginAt) {
		this.lastLoginAt = lastLoginAt;
	}

	public long getCreateAt() {
		return createAt;
	}

	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}

	public int getBranchNo() {
		return branchNo;
	}

	public void setBranchNo(int branchNo) {
		this.branchNo = branchNo;
	}

	public int getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getUserSerialNo() {
		return userSerialNo;
	}

	public void setUserSerialNo(String userSerialNo) {
		this.userSerialNo = userSerialNo;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getOperateCode() {
		return operateCode;
	}

	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}

	public String getCanBuyOpencashNew() {
		return canBuyOpencashNew;
	}

	public void setCanBuyOpencashNew(String canBuyOpencashNew) {
		this.canBuyOpencashNew = canBuyOpencashNew;
	}

	public String getCanBuyKlb() {
		return canBuyKlb;
	}

	public void setCanBuyKlb(String canBuyKlb) {
		this.canBuyKlb = canBuyKlb;
	}

	public String getUserJob() {
		return userJob;
	}

	public void setUserJob(String userJob) {
		this.userJob = userJob;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	/**
	 * 0--不是风险承受者，1-低风险，2-中风险，3-高风险,4-稳健风险
	 */
	public int getRisk() {
		return risk;
	}

	public void setRisk(int risk) {
		this.risk = risk;
	}

	public long getRiskEnd() {
		return riskEnd;
	}

	public void setRiskEnd(long riskEnd) {
		this.riskEnd = riskEnd;
	}

	/**
	 * 是否为风险承受者，用于半年风险测评问卷,1为是，0为否
	 */
	public String getIsRisk() {
		return isRisk;
	}

	public void setIsRisk(String isRisk) {
		this.isRisk = isRisk;
	}

	/**
	 * 财富证明
	 */
	public int getAssetsCertification() {
		return assetsCertification;
	}

	public void setAssetsCertification(int assetsCertification) {
		this.assetsCertification = assetsCertification;
	}

	/**
	 * 是否为合格投资者，需要短期课程或者测试成功1--为是，0--为否
	 */
	public int getIsRightInvestor() {
		return isRightInvestor;
	}

	public void setIsRightInvestor(int isRightInvestor) {
		this.isRightInvestor = isRightInvestor;
	}

	/**
	 * 取值为1时，表示已经填写完整,0则表示未填写完整
	 **/
	public int getIsFullUserInfo() {
		return isFullUserInfo;
	}

	public void setIsFullUserInfo(int isFullUserInfo) {
		this.isFullUserInfo = isFullUserInfo;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public long getVipDueDate() {
		return vipDueDate;
	}

	public void setVipDueDate(long vipDueDate) {
		this.vipDueDate = vipDueDate;
	}

	public double getDaliyAmount() {
		return daliyAmount;
	}

	public void setDaliyAmount(double daliyAmount) {
		this.daliyAmount = daliyAmount;
	}

	public int getVipCardCount() {
		return vipCardCount;
	}

	public void setVipCardCount(int vipCardCount) {
		this.vipCardCount = vipCardCount;
	}

	public int getRedBagCount() {
		return redBagCount;
	}

	public void setRedBagCount(int redBagCount) {
		this.redBagCount = redBagCount;
	}

	public boolean isBirthdayGift() {
		return birthdayGift;
	}

	public void setBirthdayGift(boolean birthdayGift) {
		this.birthdayGift = birthdayGift;
	}

	public boolean isGreetGift() {
		return greetGift;
	}

	public void setGreetGift(boolean greetGift) {
		this.greetGift = greetGift;
	}

	public int getVipSms() {
		return vipSms;
	}

	public void setVipSms(int vipSms) {
		this.vipSms = vipSms;
	}

	/**
	 * Pairs with setHiddenAssets, so JavaBeans introspection sees a boolean property named
	 * hiddenAssets even though the field is isHiddenAssets.
	 */
	public boolean isHiddenAssets() {
		return isHiddenAssets;
	}

	public void setHiddenAssets(boolean isHiddenAssets) {
		this.isHiddenAssets = isHiddenAssets;
	}

	public String getAutoOpen() {
		return autoOpen;
	}

	public void setAutoOpen(String autoOpen) {
		this.autoOpen = autoOpen;
	}

	public String getEmergencyName() {
		return emergencyName;
	}

	public void setEmergencyName(String emergencyName) {
		this.emergencyName = emergencyName;
	}

	public String getEmergencyMobile() {
		return emergencyMobile;
	}

	public void setEmergencyMobile(String emergencyMobile) {
		this.emergencyMobile = emergencyMobile;
	}

	public String getEmergencyRelationship() {
		return emergencyRelationship;
	}

	public void setEmergencyRelationship(String emergencyRelationship) {
		this.emergencyRelationship = emergencyRelationship;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getTaxType() {
		return taxType;
	}

	public void setTaxType(int taxType) {
		this.taxType = taxType;
	}

	public long getIdNoEndAt() {
		return idNoEndAt;
	}

	public void setIdNoEndAt(long idNoEndAt) {
		this.idNoEndAt = idNoEndAt;
	}

	public long getIdNoAt() {
		return idNoAt;
	}

	public void setIdNoAt(long idNoAt) {
		this.idNoAt = idNoAt;
	}

	/**
	 * Returns the text unchanged; only "y" allows a change, so "Y", "n" or null all mean it
	 * cannot.
	 */
	public String getCanChangeIdNoEndAt() {
		return canChangeIdNoEndAt;
	}

	public void setCanChangeIdNoEndAt(String canChangeIdNoEndAt) {
		this.canChangeIdNoEndAt = canChangeIdNoEndAt;
	}

	public String getThreeInCredit() {
		return threeInCredit;
	}

	public void setThreeInCredit(String threeInCredit) {
		this.threeInCredit = threeInCredit;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Null on an instance where it was never set, which equals neither INIT_ACCOUNT_STATUS_YES nor
	 * INIT_ACCOUNT_STATUS_NO.
	 */
	public String getInitializeGJJAccountStatus() {
		return initializeGJJAccountStatus;
	}

	public void setInitializeGJJAccountStatus(String initializeGJJAccountStatus) {
		this.initializeGJJAccountStatus = initializeGJJAccountStatus;
	}
}
