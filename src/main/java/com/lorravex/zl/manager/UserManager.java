/*
 * Keeps the signed-in user as one lazily created instance, with the record held in one
 * shared-preferences file. uidKey stores the current user id and tokenKey stores the token. The
 * user id itself is then the key under which the whole UserVO is stored as JSON. The constructor
 * reads these back in that same order. The status checks all read the in-memory user. The update
 * methods change it and then write it back with saveUidAndroidToken. refreshUserInfo replaces it
 * from UserService and falls back to the saved JSON when the request fails. clearCache wipes both
 * memory and storage.
 */
package com.lorravex.zl.manager;

import android.content.Context;

import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.android_log_sdk.device.DeviceInfo;
import com.bridelia.common.cachetask.DiskLruCacheHelper;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.user.UserCommonVO;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

public class UserManager {

    /**
     * Preferences file that holds the uid entry, the token entry and one JSON entry for each user
     * id.
     */
    private static final String userPrefsName = "file_name_user";

    public static final String uidKey = "file_name_uid";

    public static final String tokenKey = "file_name_token";

    private DiskLruCacheHelper diskCache;

    /**
     * A null value means signed out. isLogin and every status check test this field first.
     */
    public UserVO user;

    public static UserManager sharedInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The id saved under uidKey is read first, because that id is the key of the saved JSON
     * record.
     */
    private UserManager() {
        String uid = SharedPreferencesUtil.getStringSPValue(userPrefsName, uidKey, "");
        String userData = SharedPreferencesUtil.getStringSPValue(userPrefsName, uid, "");
        user = GsonUtil.jsonToBean(userData, UserVO.class);
    }

    /**
     * 用户是否登录
     *
     * @return
     */
    public boolean isLogin() {
        return user != null;
    }

    /**
     * 是否完成实名认证
     *
     * @return
     */
    public boolean isCertification() {
        return (user != null && StringUtil.isNotEmpty(user.getIdNo()));
    }

    /**
     * 是否绑卡
     *
     * @return
     */
    public boolean isBindingCard() {
        // Only an accountStatus of exactly 1 counts as bound.
        return (user != null && user.getAccountStatus() == 1);
    }

    /**
     * 是否是经纪人
     *
     * @return
     */
    public boolean isBroker() {
        return false;
    }


    /**
     * 是否开户
     *
     * @return
     */
    public boolean isInitializeAccount() {
        return user != null && "1".equals(user.getInitializeGJJAccountStatus());
    }

    /**
     * 是否开启付款功能
     *
     * @return
     */
    public boolean isOpenPayment() {
        return user != null && "1".equals(user.getOpenPayment());
    }

    /**
     * 是否是机构授权开户
     *
     * @return
     */
    public boolean isOrganAuthorizationAccount() {
        // Gives true for every caller, even when no user is loaded.
        return true;
    }

    /**
     * 更新用户的信息
     *
     * @param user
     */
    public void updateUserVO(UserVO user) {
        // A null argument keeps the current user, but the save below still runs. So a null
        // argument while signed out throws NullPointerException.
        if (user != null) this.user = user;
        saveUidAndroidToken();
    }

    /**
     * 获得实名认证的状态
     *
     * @return 0为已认证，1：认证中，3：认证失败，-1：未认证或认证过期
     */
    public int getAuthenticationState() {
        // user must not be null. Codes map as follows: "2" gives 0, "1" or "0" gives 1, "-1" or
        // "-2" gives 3. Anything else, including "-3" and an empty code, falls through to -1.
        String state = user.getOperateCode();
        if (StringUtil.isNotEmpty(state)) {
            if ("2".equals(state)) {
                return 0;
            } else if ("1".equals(state) || "0".equals(state)) {
                return 1;
            } else if ("-3".equals(state)) {

            } else if ("-1".equals(state) || "-2".equals(state)) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * 获得实名认证的状态描述
     *
     * @return
     */
    public String getAuthenticationStateStr() {
        // Uses the same codes as getAuthenticationState, except that "-3" gets its own expired
        // text. Unknown or empty codes give the not-certified text.
        String state = user.getOperateCode();
        if (StringUtil.isNotEmpty(state)) {
            if ("2".equals(state)) {
                return "已认证";
            } else if ("1".equals(state) || "0".equals(state)) {
                return "认证中";
            } else if ("-3".equals(state)) {
                return "认证过期";
            } else if ("-1".equals(state) || "-2".equals(state)) {
                return "认证失败";
            }
        }
        return "未认证";
    }

    /**
     * 添加登录记录
     *
     * @return
     */
    public Subscription addLoginRecord() {
        // The os value joins the OS name and version with no separator. The caller can cancel the
        // returned Subscription, and the response itself is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("deviceName", DeviceInfo.getDeviceModel());
        params.put("mac", DeviceInfo.getMacAddr());
        params.put("os", DeviceInfo.getOS() + DeviceInfo.getOSVersion());
        params.put("deviceId", DeviceInfo.getDeviceId(MyApplicationContext.context));
        Observable<HttpStatus> observable = RetrofitHelper.sharedInstance()
                .createHttpService(UserService.class)
                .addLoginRecord(ListUtil.repStrMapNull(params));
        return observable.subscribe(new BaseSubscriber<HttpStatus>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onNext(HttpStatus status) {

            }
        });
    }

    /**
     * 更新某个字段信息
     *
     * @param key   需要更改对应字段的名字
     * @param value 需要更改对应字段的值
     */
    public void updateUserVO(String key, String value) {
        // Single-field form that wraps the pair in a map and uses the map overload.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        updateUserVO(map);
    }

    /**
     * 更新某个字段信息
     *
     * @param params key=>value
     */
    public void updateUserVO(Map<String, String> params) {
        // A null or empty map changes nothing and saves nothing.
        if (params != null && !params.isEmpty()) {
            // Starting from a blank UserVO lets stored values create a user record when none is
            // loaded.
            if (user == null)
                user = new UserVO();
            JSONObject newObj = null;
            try {
                // The merge serializes user to JSON, overwrites the given keys, and parses the
                // result back. Each key therefore has to match the JSON name of a UserVO field to
                // have any effect.
                newObj = new JSONObject(GsonUtil.toJson(user));
                for (String key : params.keySet()) {
                    newObj.put(key, params.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            user = GsonUtil.jsonToBean(newObj.toString(), UserVO.class);
            saveUidAndroidToken();
        }
    }

    /**
     * 更新用户信息
     */
    public Subscription refreshUserInfo() {
        // Rebuilds the in-memory user from the saved uid and token before fetching, so the network
        // call below has a user id to use.
        Map<String, String> userValues = new HashMap<>();
        userValues.put("userId", SharedPreferencesUtil.getStringSPValue(userPrefsName, uidKey, ""));
        userValues.put("token", SharedPreferencesUtil.getStringSPValue(userPrefsName, tokenKey, ""));
        updateUserVO(ListUtil.delMapNull(userValues));
        // Returns null when the merge leaves no user, so callers must check for null.
        return isLogin() ? refreshUserInfo(null) : null;
    }

    /**
     * 刷新用户信息
     *
     * @param callBack 刷新后的回调
     */
    public Subscription refreshUserInfo(final UserVOListener callBack) {
        // With no user id there is nothing to fetch. The user is cleared, which treats the session
        // as signed out, and null is returned.
        if (user == null || StringUtil.isEmpty(user.getUserId())) {
            user = null;
            return null;
        }
        final String userId = user.getUserId();
        Observable<UserCommonVO> userObb = RetrofitHelper.sharedInstance().createHttpService(UserService.class)
                .getUserInfo(userId);
        return userObb.subscribe(new BaseSubscriber<UserCommonVO>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the last record saved under this user id is reloaded, and the
                // callback receives it.
                user = GsonUtil.jsonToBean(SharedPreferencesUtil.getStringSPValue(userPrefsName, userId, ""), UserVO.class);
                if (callBack != null) {
                    callBack.onUserVOChanged(user);
                }
            }

            @Override
            public void onNext(UserCommonVO userCommonVO) {
                // A response without a user keeps the current record, yet the callback still fires
                // with it.
                if (userCommonVO.getUser() != null) {
                    user = userCommonVO.getUser();
                    saveUidAndroidToken();
                }
                if (callBack != null) {
                    callBack.onUserVOChanged(user);
                }
            }
        });
    }

    /**
     * 退出登录调用的接口
     */
    public void logOut(final Context context) {
        clearCache();
    }

    public void clearCache() {
        // The per-user data is cleared before user is nulled, because its id comes from user.
        SharedPreferencesUtil.clearData(userPrefsName);
        if (user != null)
            SharedPreferencesUtil.clearUserData(user.getUserId());
        user = null;
        // Drops the uid from the log collector's event parameters.
        LogCollectorManager.sharedInstance().addEventsParams("uid", null);
    }

    /**
     * 用户数据存入sp中
     */
    private void saveUserInCache() {
        // Keying by user id stores each user's record under its own entry.
        SharedPreferencesUtil.setStringSPValue(userPrefsName, user.getUserId(), GsonUtil.toJson(user));
    }

    /**
     * 存放uid 和 androidToken 到sp中
     */
    public void saveUidAndroidToken() {
        // user must not be null. The uid, the token and then the full JSON are written to the same
        // file.
        SharedPreferencesUtil.setStringSPValue(userPrefsName, uidKey, user.getUserId());
        SharedPreferencesUtil.setStringSPValue(userPrefsName, tokenKey, user.getToken());
        saveUserInCache();
    }

    public void setUserVOListener(UserVOListener userVOListener) {
        this.userVOListener = userVOListener;
    }

    private UserVOListener userVOListener;

    public interface UserVOListener {
        void onUserVOChanged(UserVO vo);
    }

    private static class SingletonHolder {
        /**
         * Created once, when sharedInstance first loads the holder class.
         */
        static final UserManager instance = new UserManager();
    }
}
