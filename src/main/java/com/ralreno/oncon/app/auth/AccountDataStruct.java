/*
 * Holds the account values returned by a login as public string fields, each with a getter and
 * setter. Most accessors read or write their field unchanged. Two fields fall back to defaults
 * when empty: lasttime becomes "0", and nationalNumber reads as Constants.DEFAULT_NATIONAL_CODE.
 * loginType and workName start as empty strings rather than null. onconUuid is the only private
 * field, so it can be reached only through its accessors.
 */
package com.ralreno.oncon.app.auth;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.StringUtils;

/*
 * 登录后得到的返回值
 */
public class AccountDataStruct {
	
	/**
	 * Codes compared against loginType: "0" for a mobile-number login and "1" for a work-number
	 * login.
	 */
	public static String LoginType_Mobile="0";
	public static String LoginType_WorkNo="1";
	
	public String username;
	
	public String password;
	
	public String IMUsername;
	
	public String IMPassword;
	
	public String SIPUsername;
	
	public String SIPPassword;
	//时间基线，为空时取 "0"
	public String lasttime;
	
	//服务器返回时间
	public String timestamp;
	
	//是否自动登录
	public String isautologin;
	
	//校验码
	public String sessionToken;
	
	//绑定号码
	public String bindphonenumber;
	
	//为空时取默认国家码
	public String nationalNumber;
	
	//绑定邮箱
	public String bindemail;
	
	//标记
	public String tag;
	
	public String sendsms;
	
	//登录类型 见 LoginType_Mobile / LoginType_WorkNo
	public String loginType = "";
	
	//工号用户昵称
	public String workName = "";
	
	//最后一次登录时间
	public String lastLoginTime;
	
	//设备编号
	private String onconUuid;

	public String getBindemail() {
		return bindemail;
	}
	public String getBindphonenumber() {
		return bindphonenumber;
	}
	public String getIMPassword() {
		return IMPassword;
	}
	public String getIMUsername() {
		return IMUsername;
	}
	public String getIsautologin() {
		return isautologin;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public String getLasttime() {
		// The default is written back into the field, so a null lasttime becomes "0" on the first
		// call and stays "0" afterwards, including in toString.
		if(StringUtils.isNull(lasttime)){
			lasttime="0";
		}
		return lasttime;
	}
	public String getLoginType() {
		return loginType;
	}
	public String getNationalNumber() {
		// The default is only returned and never stored: with nationalNumber null, this returns
		// DEFAULT_NATIONAL_CODE while the field and toString still show null.
		return StringUtils.isNull(this.nationalNumber)?Constants.DEFAULT_NATIONAL_CODE:this.nationalNumber;
		
	}
	public String getOnconUuid() {
		return onconUuid;
	}
	public String getPassword() {
		return password;
	}
	public String getSIPPassword() {
		return SIPPassword;
	}
	public String getSIPUsername() {
		return SIPUsername;
	}
	public String getSendsms() {
		return sendsms;
	}
	public String getSessionToken() {
		return sessionToken;
	}
	public String getTag() {
		return tag;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getUsername() {
		return username;
	}
	public String getWorkName() {
		return workName;
	}
	public void setBindemail(String bindemail) {
		this.bindemail = bindemail;
	}
	public void setBindphonenumber(String bindphonenumber) {
		this.bindphonenumber = bindphonenumber;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment needs no "this."
	 * qualifier.
	 */
	public void setIMPassword(String iMPassword) {
		IMPassword = iMPassword;
	}
	public void setIMUsername(String iMUsername) {
		IMUsername = iMUsername;
	}
	public void setIsautologin(String isautologin) {
		this.isautologin = isautologin;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setLasttime(String lasttime) {
		// Both null-like input and a real value are accepted: a null argument stores "0", and
		// "1700" is stored as "1700".
		this.lasttime =StringUtils.isNull(lasttime)?"0":lasttime;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public void setNationalNumber(String nationalNumber) {
		this.nationalNumber = nationalNumber;
	}
	public void setOnconUuid(String onconUuid) {
		this.onconUuid = onconUuid;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSIPPassword(String sIPPassword) {
		SIPPassword = sIPPassword;
	}
	public void setSIPUsername(String sIPUsername) {
		SIPUsername = sIPUsername;
	}
	public void setSendsms(String sendsms) {
		this.sendsms = sendsms;
	}
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	@Override
	public String toString() {
		// Prints the raw fields rather than the getters, so the nationalNumber default is not
		// shown, and loginType and workName are left out.
		return "AccountDataStruct [username=" + username + ", password="
				+ password + ", IMUsername=" + IMUsername + ", IMPassword="
				+ IMPassword + ", SIPUsername=" + SIPUsername
				+ ", SIPPassword=" + SIPPassword + ", lasttime=" + lasttime
				+ ", timestamp=" + timestamp + ", isautologin=" + isautologin
				+ ", bindphonenumber=" + bindphonenumber + ", nationalNumber="
				+ nationalNumber + ", bindemail=" + bindemail + ", tag=" + tag
				+ ", sendsms=" + sendsms + ", lastLoginTime=" + lastLoginTime
				+ ", onconUuid=" + onconUuid + "]";
	}
	
}
