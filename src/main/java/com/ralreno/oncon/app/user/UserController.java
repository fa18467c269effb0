/*
 * Keeps user profiles in a local table and refreshes them from the server in the background. The
 * table is reached through a lazily built UserTableHelper, which is tied to
 * OnconSDK.getCurrentUUID() when it is created. The server is reached through a lazily built
 * UserNetService, and both getters share one static lock. getUserByUUID reads locally and starts
 * getUserByUsername when the refresh stamp is missing or over a day old; that call saves the
 * fetched profile and writes a new stamp. Stamps live in SharedPreferences, keyed by current user
 * and target user.
 */
package com.ralreno.oncon.app.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.MD5Util;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.List;

public class UserController extends BaseController {

    public UserController(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {

    }


    /**
     * Double-checked lazy init: volatile makes a helper built on one thread visible to others. The
     * static lock is shared by every instance and by both getters.
     */
    public volatile UserTableHelper helper;
    private static final Object obj = new Object();

    private UserTableHelper getHelper() {
        if (helper == null) {
            synchronized (obj) {
                if (helper == null) {
                    helper = new UserTableHelper(OnconSDK.getCurrentUUID());
                }
            }
        }
        return helper;
    }

    public volatile UserNetService netIFUser;

    private UserNetService getNetifUser() {
        if (netIFUser == null) {
            synchronized (obj) {
                if (netIFUser == null) {
                    netIFUser = new UserNetService(context);
                }
            }
        }
        return netIFUser;
    }

    @Override
    public void initDatabase() {

    }

    /**
     * The next getHelper call builds a new helper for whatever getCurrentUUID returns then; a
     * thread already holding the old helper keeps using it.
     */
    public void clearHelper() {
        helper = null;
    }

    public void addUserByFriend(List<UserData> listUsers) {

        getHelper().replaceFriends(listUsers);
    }


    /**
     * 直接删除员工信息
     *
     * @param listUsers
     */
    public void del(List<String> listUsers) {

        getHelper().deleteUsers(listUsers);
    }

    /**
     * 注意返回的对象中有可能有的为空数据；超过一天未刷新时会在后台向服务器刷新
     *
     * @param userUUID
     * @return UserData, 带label
     */
    public UserData getUserByUUID(String userUUID) {

        // Stale means no stamp (0) or one older than 86,400,000 ms; a stamp 25 hours old gives
        // 90,000,000 ms and triggers a refresh. The local query below does not wait for it, so
        // refreshed data shows only on a later call.
        long freshTime = getFreshUserTime(userUUID);
        if (freshTime == 0 || (System.currentTimeMillis() - freshTime) > 1000 * 60 * 60 * 24) {
            getUserByUsername(userUUID, "1", null);
        }

        return getHelper().queryByUuid(userUUID);

    }


    /**
     * 仅从本地查询，本地没有不会去服务器查询
     *
     * @param username
     * @param fromResolveMobile "1" 按UUID查询，"2" 按手机号查询，其他返回null
     * @return
     */
    public UserData getUserLocalByUsername(String username, String fromResolveMobile) {
        UserData userData = null;
        if ("2".equals(fromResolveMobile)) {
            userData = getHelper().queryByMobile(username);
        } else if ("1".equals(fromResolveMobile)) {
            userData = getHelper().queryByUuid(username);
        }
        return userData;
    }


    /**
     * fromResolveMobile is sent as the server's userType. The callback may be null; when given, it
     * runs on the worker thread with the server status even on failure, and data is then null. A
     * thrown exception is only logged, and no callback is made. The stamp uses the userUUID from
     * the response, so a mobile lookup stamps the resolved user.
     */
    public void getUserByUsername(final String userUUID, final String fromResolveMobile, final RequestCallback<UserData> requestCallback) {

        new Thread() {
            NetInterfaceStatusDataStruct isds;

            public void run() {
                try {
                    isds = getNetifUser().getFriendByUsername(userUUID, fromResolveMobile, OnconSDK.getCurrentUUID());
                    UserData userData = null;
                    if (isds.isSuccess()) {//服务器返回成功
                        userData = (UserData) isds.getExtension();
                        getHelper().saveUser(userData);
                        setFreshUserTime(userData.userUUID);
                    }
                    if (requestCallback!=null){
                        requestCallback.onResult(isds.getStatus(),isds.getMessage(),userData,null);
                    }
                } catch (Throwable e) {
                    Log.e(e);
                }
            }
        }.start();

    }

    /**
     * 保存用户
     *
     * @param userData
     */
    public void saveUser(final UserData userData) {
        getHelper().saveUser(userData);
    }

    public void setNFriend(String user) {
        getHelper().clearFriendFlag(user);
    }

    public void setNFriend(List<String> users) {
        getHelper().clearFriendFlags(users);
    }

    public void setFreshUserTime(final String username) {

        try {
            String md5 = MD5Util.getMD5("user");

            // The prefs file name and the key are both MD5 hashes. getFreshUserTime builds the
            // same key, so the two formulas must stay identical or stamps are never found.
            SharedPreferences sharedPreferences = context.getSharedPreferences(md5, context.MODE_PRIVATE);
            String key = MD5Util.getMD5("FreshUserTime_" + OnconSDK.getCurrentUUID() + "_" + username);
            sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public long getFreshUserTime(String username) {
        String md5 = MD5Util.getMD5("user");
        SharedPreferences sharedPreferences = context.getSharedPreferences(md5, context.MODE_PRIVATE);
        String key = MD5Util.getMD5("FreshUserTime_" + OnconSDK.getCurrentUUID() + "_" + username);
        // A missing key gives 0, which getUserByUUID treats as never refreshed.
        return sharedPreferences.getLong(key, 0);
    }


    private UserData completeUserColleagueInfo(UserData contact) {

        return contact;
    }
}
