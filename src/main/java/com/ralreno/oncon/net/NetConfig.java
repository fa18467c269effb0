/*
 * Holds network client credentials and protocol constants. A lazily created singleton loads
 * clientId, clientSecret, clientKey and clientKey2048 from the manifest's application meta-data
 * through loadConfig. That call must run before those fields hold anything but empty strings.
 * Static members give server status codes, the interface names that use encryption 2.0, and a
 * check for values marked with an encryption prefix.
 */
package com.ralreno.oncon.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralreno.core.util.Log;

public class NetConfig {

	/**
	 * Server status strings; NetInterfaceStatusDataStruct.isSessionTokenInvalid compares a reply's
	 * status against 40064 and 40065.
	 */
	public static final String STATUS_TOKEN_Missing = "41005";
	public static final String STATUS_TOKEN_INVALID = "44007";
	public static final String STATUS_Session_Token_Illegal = "40064";// 40064:
																		// session
																		// token
																		// illegal

	public static final String STATUS_Session_Token_Notexist_or_Expire = "40065";// 40065:
																					// session
																					// token
																					// 不存在或者过期

	public static final String STATUS_Illegal_Encryption_Type = "41013";// 41013:
																		// Illegal
																		// encryption
																		// type

	public static final String STATUS_Illegal_Client_Secret = "41012";// 41012:
																		// Illegal
																		// client_secret

	public static final String PREFIX_EWqG3w9I4v = "EWqG3w9I4v:";
	public static final String PREFIX_Ec7lR6YTg2 = "Ec7lR6YTg2:";

	/**
	 * isPrefixEncryptMessage treats a value as encrypted if it starts with either of these or with
	 * one of the two prefixes above.
	 */
	public static final String PREFIX_ENCRYPTION_20 = "encryption2.0:";
	public static final String PREFIX_ENCRYPTION_10 = "encryption1.0:";

	/**
	 * 启用加密2.0的接口
	 */
	public static String[] netif_encryption_20 = {

	"m1_register_via_mobile", //	获取验证码
	"m1_contact_login", //	登录
	"m1_contact_logout",

	"m1_contact_findPwd", //	忘记密码
	"m1_contact_updatePwd", //	更新密码
	"m1_send_verify_code", //	登录上行验证
	"m1_check_verify_code",
	"getLoginpwdByVerifyCode",
	"get_encryptpwd_bymobile", //获取加密的密码
	"get_login_pwd", //获取加密的密码
	"m1_set_userinfo", //	保密模式设置用户信息
	"m1_set_userpwd", //	用户信息加密
	"video_conf_get_conf_pass" };    //会议

	/**
	 * These stay empty until loadConfig runs, and each becomes null if its meta-data key is
	 * absent, since Bundle.getString returns null for missing keys.
	 */
	public String clientId = "";
	public String clientSecret = "";
	public String clientKey = "";
	public String clientKey2048 = "";

	/**
	 * volatile makes the double-checked lock in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile NetConfig instance = null;
	private final static Object lock = new Object();

	public static NetConfig getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new NetConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * Example: "encryption1.0:abc" gives true, while null, "" or "abc" give false. Matching is
	 * case-sensitive and needs the trailing colon.
	 */
	public static boolean isPrefixEncryptMessage(String value) {

		if (TextUtils.isEmpty(value)) {
			return false;
		}

		if (value.startsWith(PREFIX_ENCRYPTION_20)|| (value.startsWith(PREFIX_ENCRYPTION_10)
				|| value.startsWith(NetConfig.PREFIX_Ec7lR6YTg2)
				|| value.startsWith(NetConfig.PREFIX_EWqG3w9I4v))) {

			return true;
	
		} else {

			return false;
		}
	}

	/**
	 * A missing package, or a manifest without meta-data under the application node, throws
	 * RuntimeException. Each key is then read in its own try, so one failing entry leaves the
	 * others loaded. The method returns true whenever it returns at all.
	 */
	public synchronized boolean loadConfig(Context context) {
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA
			);// GET_META_DATA

		} catch (PackageManager.NameNotFoundException e) {
			Log.e(e.getMessage());
			throw new RuntimeException("找不到ApplicationInfo");
		}

		Bundle aBundle = ai.metaData;
		if (aBundle == null) {				// manifest是否写meta属性
			throw new RuntimeException("请确认meta属性写在清单文件里的application节点以内");
		}

		try {
			clientId = aBundle.getString("oncon_net_clientId");
		} catch (Throwable e) {
			Log.e(e);
		}
		try {
			clientSecret = aBundle.getString("oncon_net_clientSecret");
		} catch (Throwable e) {
			Log.e(e);
		}
		try {
			clientKey = aBundle.getString("oncon_net_clientKey");
		} catch (Throwable e) {
			Log.e(e);
		}
		try {
			clientKey2048 = aBundle.getString("oncon_net_clientKey2048");
		} catch (Throwable e) {
			Log.e(e);
		}

		return true;
	}

}
