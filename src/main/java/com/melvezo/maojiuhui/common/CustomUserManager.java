/*
 * Stores the instant-messaging account id and token in their own SharedPreferences file, builds
 * NIM login credentials from them, and drives IM login and logout. saveIMAccidAndToken must run
 * after app login, or getLoginInfo, loginIM and getAccid find nothing. logOutIm clears that file,
 * records an analytics event with the current time and device flag, and ends unread-message
 * tracking.
 */
package com.melvezo.maojiuhui.common;

import com.common.account.MyApplication;
import com.melvezo.maojiuhui.base.IMUnReadMsgManager;
import com.melvezo.maojiuhui.util.EventUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.util.SharedPreferencesUtil;
import com.lorravex.zl.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomUserManager {

    public final static String IM_FILE_NAME = "file_user_im";
    public final static String ACCID_KEY = "file_name_accid";
    public final static String IM_TOKEN_KEY = "file_name_im_token";

    /**
     * The holder class is initialised on the first sharedInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        static final CustomUserManager INSTANCE = new CustomUserManager();
    }

    public static CustomUserManager sharedInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveIMAccidAndToken() {
        // Copies nothing unless the app user is logged in and the user object is loaded.
        if (UserManager.sharedInstance()
                .isLogin() && UserManager.sharedInstance().user != null) {
            UserVO user = UserManager.sharedInstance().user;
            SharedPreferencesUtil.setStringSPValue(IM_FILE_NAME, ACCID_KEY, user.getIMAccid());
            SharedPreferencesUtil.setStringSPValue(IM_FILE_NAME, IM_TOKEN_KEY, user.getIMToken());
        }
    }

    public LoginInfo getLoginInfo() {
        LoginInfo info = null;
        // Reading with an empty default means a missing key counts as empty. The result is null
        // unless the user is logged in and both the account id and token are non-empty.
        if (UserManager.sharedInstance().isLogin() && StringUtil
                .isNotEmpty(SharedPreferencesUtil.getStringSPValue(IM_FILE_NAME, ACCID_KEY, "")) && StringUtil
                .isNotEmpty(SharedPreferencesUtil.getStringSPValue(IM_FILE_NAME, IM_TOKEN_KEY, ""))) {
            info = new LoginInfo(SharedPreferencesUtil.getStringSPValue(IM_FILE_NAME, ACCID_KEY, ""), SharedPreferencesUtil
                    .getStringSPValue(IM_FILE_NAME, IM_TOKEN_KEY, ""));
        }
        return info;
    }

    public void loginIM() {
        if (UserManager.sharedInstance().isLogin()) {
            // The login callback receives this manager.
            NimUIKit.login(getLoginInfo(), new LoginCallback(this));
        }
    }

    public String getAccid() {
        LoginInfo info = getLoginInfo();
        // Returns null whenever getLoginInfo has no credentials, for example after logOutIm.
        return info != null ? info.getAccount() : null;
    }

    public void setImToken(String token) {
        SharedPreferencesUtil.setStringSPValue(IM_FILE_NAME, IM_TOKEN_KEY, token);
    }

    public void logOut() {
        // Local IM state is cleared before the NIM auth service logout.
        logOutIm();
        NIMClient.getService(AuthService.class).logout();
    }

    public void logOutIm() {
        NimUIKit.logout();
        // Removes both the account id and the token, so getLoginInfo returns null until
        // saveIMAccidAndToken runs again.
        SharedPreferencesUtil.clearData(CustomUserManager.IM_FILE_NAME);

        // The event's startTime is the current time from TimeUtil, sent as a decimal string.
        String now = Long.toString(TimeUtil.getNow());
        Map<String, String> params = new HashMap<>();
        params.put("startTime", now);
        params.put("deviceId", EventUtil.getDeviceFlag());
        EventUtil.onEventCompat(MyApplication.getInstance(), "Service", "4034", params);

        IMUnReadMsgManager.sharedInstance().onEnd();
    }
}
