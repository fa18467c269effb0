/*
 * Keeps a per-user local store of contacts, friend labels, system labels and friend applications
 * in step with a server, and tells registered listeners when these change. Most writes follow one
 * pattern: check input on the caller's thread, call the network service on a new thread, save a
 * successful result through the database helper, re-sync related lists, notify listeners, then
 * report to the RequestCallback. Reads go straight to the local helpers, and several copy
 * colleague fields onto contacts found by reflection on an organization controller. The helpers
 * bind to the user UUID current at first use until clearHelper resets them. Early input errors
 * report status "1"; later results carry the server's status and message.
 */
package com.ralreno.oncon.app.userfriend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.app.im.data.message.UserFriendRefreshMsg;
import com.ralreno.oncon.app.label.SystemLabelData;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.app.userfriend.util.CompareFriendLabel;
import com.ralreno.oncon.app.userfriend.util.CompareUserFriend4Search;
import com.ralreno.oncon.app.userfriend.util.UserUtil;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no contact data itself: all lists come from the helper objects below or from the server.
 * The two listener lists are independent, and user events and label events go only to their own
 * list.
 */
public class UserFriendController extends BaseController {
    /**
     * Lock shared by getApplyHelper and getNetif, so creating one of them briefly blocks creating
     * the other.
     */
    private static final Object obj = new Object();
    /**
     * Lock used only by getHelper when it creates the contact database helper.
     */
    private static final Object employeeObj = new Object();

    /**
     * A copy-on-write list lets add and remove run while a notify method walks the listeners. Each
     * notifier also copies it into an ArrayList first, so a listener added during a broadcast is
     * not called by that broadcast.
     */
    private final List<UserFriendListener> userFriendListeners = new CopyOnWriteArrayList<UserFriendListener>();
    private final List<FriendLabelListener> friendLabelListeners = new CopyOnWriteArrayList<>();

    public UserFriendController(Context context) {
        super(context);

        // Guarded so that any failure while logging cannot stop the startup syncs that follow.
        try {
            OnconSDK.logE("UserFriendController.Ver:0.1.9;Time:2025-1-24 16:00");
        }catch (Throwable e){
            Log.e(e);
        }

        // Each startup sync runs on its own thread with a null callback, so results only reach the
        // local store. If no user is current yet, each returns before contacting the server and
        // nothing is loaded. Source "3" fills the contact table from the friend relation list and
        // any other value fills it from the employee list; queryFriendsFromServer makes the same
        // choice later.
        if ("3".equals(Constants.source)) {
            queryUserFriendRelationListFromServer(null);//企业好友关系
        } else {
            queryEmployeeListFromServer(null);//员工基本信息列表
        }
        queryFriendLabelDetailsFromServer(null);//标签名称及标签成员
        querySystemLabelsFromServer(null);//我关注的
    }

    /**
     * Volatile so the unlocked first check in getHelper sees a fully built helper. The helper is
     * opened for the user UUID that is current on the first call and is kept until clearHelper
     * sets this back to null.
     */
    public volatile UserFriendDbHelper employeeHelper;
    private UserFriendDbHelper getHelper(){
        if (employeeHelper == null) {
            synchronized (employeeObj) {
                if (employeeHelper == null)
                    employeeHelper = new UserFriendDbHelper(OnconSDK.getCurrentUUID());
            }
        }
        return employeeHelper;
    }

    public volatile UserFriendApplyDao applyHelper;
    /**
     * Same pattern as getHelper; clearHelper also resets this field, so the next call reopens it
     * for whatever UUID is current then.
     */
    private UserFriendApplyDao getApplyHelper(){
        if (applyHelper == null) {
            synchronized (obj) {
                if (applyHelper == null)
                    applyHelper = new UserFriendApplyDao(OnconSDK.getCurrentUUID());
            }
        }
        return applyHelper;
    }

    public volatile FriendDatabase helper;


    /**
     * Drops both database helpers, so the next getHelper or getApplyHelper call opens them for the
     * UUID that is current then. The network service in netif is kept, and no data is reloaded
     * here.
     */
    public void clearHelper() {
        employeeHelper = null;
        applyHelper = null;
    }

    @Override
    public void initDatabase() {
    }

    public volatile UserFriendNetService netif;
    /**
     * Built once with this controller's context, using the same double-checked pattern as the
     * helpers and the obj lock; unlike them it is not reset by clearHelper.
     */
    private UserFriendNetService getNetif(){
        if (netif != null) {
            return netif;
        }
        synchronized(obj) {
            if (netif == null)
                netif = new UserFriendNetService(context);
            return netif;
        }
    }

    /**
     * 获取员工【职员】联系人信息
     * @param uuid
     * @return
     */
    private UserFriendData getUserFriendColleagueInfo(String uuid){
        // Looks the organization controller up by class name at runtime and calls its
        // getUserFriendDataFromOrg(String) on the instance returned by getController for that
        // class. Any failure along the way is caught and logged and null comes back; this covers
        // the class or method being absent, the call throwing, or the result not being a
        // UserFriendData. Every caller treats null as "not a colleague".
        try {
            Class clazz = Class.forName("com.ralreno.oncon.app.organization.OrgController");
            Method method = clazz.getMethod("getUserFriendDataFromOrg", String.class);
            Object result = method.invoke(OnconSDK.getController(clazz), uuid);
            if (result != null) {
                return (UserFriendData) result;
            }
        }catch (Exception e){
            Log.d("dev",e.getMessage());
        }
        return null;
    }


    @Override
    public void onDestroy() {}


    /**
     * 异步从服务器查询好友标签详情
     */
    private void queryFriendLabelDetailsFromServer(final RequestCallback<List<FriendLabelData>> callback) {
        // Starts a new thread on every call with no check for a sync already running, so repeated
        // calls send parallel requests. The callback, if any, runs on that worker thread.
        new Thread() {
            @Override
            public void run() {
                queryFriendLabelDetailsFromServerSync(callback);
            }
        }.start();
    }

    private void queryFriendLabelDetailsFromServerSync(final RequestCallback<List<FriendLabelData>> callback) {
        try {
            // With no current user the method returns here and the callback is never called. The
            // same holds when an exception is caught below; it is only logged.
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID()))
                return;

            NetInterfaceStatusDataStruct netStruct = getNetif().queryFriendLabelDetails(OnconSDK.getCurrentUUID());
            List<FriendLabelData> friendLabels = null;
            // On success the server list is saved before the callback runs, so a callback that
            // reads the local store sees the new labels. The list is passed to saveFriendLabels
            // even when the server extension is null. On failure nothing is saved and the callback
            // gets the server status with a null list.
            if (netStruct.isSuccess()) {
                friendLabels = (List<FriendLabelData>) netStruct.getExtension();
                getHelper().saveFriendLabels(friendLabels);
                if (friendLabels == null) {
                    Log.d("friendLabels is null");
                } else {
                    Log.d("friendLabels.size:" + friendLabels.size());
                }
            }

            if (callback != null)
                callback.onResult(netStruct.getStatus(), netStruct.getMessage(), friendLabels, null);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * 异步从服务器查询系统标签
     */
    private void querySystemLabelsFromServer(final RequestCallback<List<SystemLabelData>> callback) {
        new Thread() {
            @Override
            public void run() {
                querySystemLabelsFromServerSync(callback);
            }
        }.start();
    }

    private void querySystemLabelsFromServerSync(final RequestCallback<List<SystemLabelData>> callback) {
        // Works like queryFriendLabelDetailsFromServerSync, only with the system label request and
        // saveSystemLabels. There is no callback without a current user or after an exception, and
        // the list reaches the callback only on success.
        try {
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID()))
                return;

            NetInterfaceStatusDataStruct netStruct = getNetif().querySystemLabels(OnconSDK.getCurrentUUID());
            List<SystemLabelData> systemLabels = null;
            if (netStruct.isSuccess()) {
                systemLabels = (List<SystemLabelData>) netStruct.getExtension();
                getHelper().saveSystemLabels(systemLabels);
                if (systemLabels == null) {
                    Log.d("systemLabels is null");
                } else {
                    Log.d("systemLabels.size:" + systemLabels.size());
                }
            }

            if (callback != null)
                callback.onResult(netStruct.getStatus(), netStruct.getMessage(), systemLabels, null);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * 获取好友员工【企业】信息
     * @param foo
     */
    private void setUserFriendNickname(List<UserFriendData> foo){
        // Enriches each contact in place and returns nothing; a null list is ignored. Every
        // element costs one reflective colleague lookup. When colleague data exist, a non-empty
        // colleague name replaces the nickname, both flags become true, and the enterprise,
        // employee and department fields are copied; contacts with no colleague data keep their
        // fields unchanged. For example, a contact with nickname "n1" whose colleague record has
        // colleagueName "c1" ends up with friendNickname "c1" and isColleague true.
        if (foo == null) {
            return;
        }

        for (UserFriendData friend: foo) {
            UserFriendData userFriendData = getUserFriendColleagueInfo(friend.friend);
            if (userFriendData != null) {
                if (!StringUtils.isNull(userFriendData.colleagueName)) {
                    friend.friendNickname = userFriendData.colleagueName;//如果有员工名称，以员工名称为准
                }
                friend.isFriend = true;
                friend.isColleague = true;

                friend.empId = userFriendData.empId;
                friend.enterCode = userFriendData.enterCode;
                friend.deptId = userFriendData.deptId;
                friend.deptName = userFriendData.deptName;

                friend.colleagueName = userFriendData.colleagueName;
            }
        }
    }

    /**
     * 获取用户好友列表
     * @param friends
     * @return
     */
    public List<UserFriendData> queryUserFriends(String[] friends) {
        // Reads the local contact table only. Unlike queryUserFriendRelationList, the results get
        // no colleague fields.
        return getHelper().queryFriends(friends);
    }

    /**
     * 好友搜索，自动按优先级排序
     * @param search
     * @return
     */
    public List search(String search){
        // Always sorts; callers who want database order use the two-argument form with needSorted
        // false.
        return search(search, true);
    }
    public List search(String search, boolean needSorted){

        // Each hit is decorated with the search term before sorting. The list from the helper is
        // sorted in place and returned as is, and no colleague fields are applied here.
        List<UserFriendData> list = getHelper().search(search);
        // 解析查询出来的颜色
        for (UserFriendData data : list) {
            data.decorateSearch(search);
        }
        if (needSorted) {//优先级排序
            Collections.sort(list, new CompareUserFriend4Search());
        }
        return list;
    }

    /**
     * 获取用户好友列表
     * @param search
     * @param labelCodes 标签编码列表，支持多选
     * @param callback
     */
    public void queryUserFriendRelationList(String search, String[] labelCodes, final RequestCallback<List<UserFriendData>> callback){
        // labelCodes take effect only with a non-empty search; an empty or null search returns
        // every contact whatever labels were passed. The result is enriched with colleague data
        // and the callback runs synchronously on the caller's thread, always with status "0", so
        // this method blocks on the database and the reflective lookups.
        List<UserFriendData> list = null;
        if (TextUtils.isEmpty(search)) {
            list = getHelper().queryAllFriends();
        } else {
            list = getHelper().searchFriends(search, labelCodes);
        }

        setUserFriendNickname(list);
        callback.onResult("0", "success", list, null);
    }




    /**
     * Same as the labelCodes overload with labelCodes null.
     */
    public void queryUserFriendRelationList(String search, final RequestCallback<List<UserFriendData>> callback) {
        List<UserFriendData> list = null;
        if (TextUtils.isEmpty(search)) {
            list = getHelper().queryAllFriends();
        } else {
            list = getHelper().searchFriends(search, (String[]) null);
        }

        setUserFriendNickname(list);
        callback.onResult("0", "success", list, null);
    }

    /**
     * Returns the list directly instead of through a callback. With a non-empty search, withLabels
     * picks searchFriendsWithLabels; with an empty search it is ignored and all contacts come
     * back.
     */
    public List<UserFriendData> queryUserFriendRelationList(String search, boolean withLabels) {
        List<UserFriendData> list = null;
        if (TextUtils.isEmpty(search)) {
            list = getHelper().queryAllFriends();
        } else {
            if(withLabels){
                list = getHelper().searchFriendsWithLabels(search,withLabels);
            }else {
                list = getHelper().searchFriends(search, (String[]) null);
            }
        }
        setUserFriendNickname(list);
        return list;
    }

    /**
     * 获取全量员工联系人信息【企业】
     * @param search
     */
    public List<UserFriendData> queryEmployeeList(String search,boolean withLabels) {
        // Runs the very same steps on the same local table as queryUserFriendRelationList(String,
        // boolean). Whether that table holds employees or friend relations depends only on which
        // server list the last sync saved.
        List<UserFriendData> list = null;
        if (TextUtils.isEmpty(search)) {
            list = getHelper().queryAllFriends();
        } else {
            if(withLabels){
                list = getHelper().searchFriendsWithLabels(search,withLabels);
            }else {
                list = getHelper().searchFriends(search, (String[]) null);
            }
        }
        setUserFriendNickname(list);
        return list;
    }

    /**
     * 获取全员【企业】好友信息
     * @param search
     * @param callback
     */
    public void queryEmployeeList(String search, final RequestCallback<List<UserFriendData>> callback) {
        // Same steps as queryUserFriendRelationList(String, RequestCallback), reading the same
        // table.
        List<UserFriendData> list = null;
        if (TextUtils.isEmpty(search)) {
            list = getHelper().queryAllFriends();
        } else {
            list = getHelper().searchFriends(search, (String[]) null);
        }

        setUserFriendNickname(list);
        callback.onResult("0", "success", list, null);
    }

    /**
     * 获取用户好友信息
     * @param friend
     * @return
     */
    public UserFriendData queryUserFriend(String friend) {
        // Merges the local contact row with colleague data into four outcomes. Both found: the row
        // gets both flags true, the colleague fields, and a non-empty colleague name as nickname.
        // Row only: isFriend true, isColleague false. Colleague only: the colleague object is
        // returned with isFriend false and an empty nickname. Neither: null. Both lookups run
        // before any check, so a non-contact still costs one reflective call.
        if (StringUtils.isNull(friend)) {
            return null;
        }
        UserFriendData userFriendData = getHelper().queryFriend(friend);
        UserFriendData colleagueData = getUserFriendColleagueInfo(friend);
        if (userFriendData != null && colleagueData != null) {
            if (!StringUtils.isNull(colleagueData.colleagueName)) {
                userFriendData.friendNickname = colleagueData.colleagueName;
            }
            userFriendData.isFriend = true;
            userFriendData.isColleague = true;
            userFriendData.enterCode = colleagueData.enterCode;
            userFriendData.empId = colleagueData.empId;
            userFriendData.deptId = colleagueData.deptId;
            userFriendData.deptName = colleagueData.deptName;

            userFriendData.colleagueName = colleagueData.colleagueName;
            return userFriendData;
        }else if (userFriendData != null && colleagueData == null){
            userFriendData.isFriend = true;
            userFriendData.isColleague = false;
            return userFriendData;
        }else if (userFriendData == null && colleagueData != null){
            colleagueData.isFriend = false;
            colleagueData.isColleague = true;
            colleagueData.friendNickname = "";
            return colleagueData;
        }
        return null;
    }

    /**
     * 获取用户好友信息
     * @param friend
     * @return
     */
    public UserFriendData queryUserFriendOrNull(String friend) {
        // Unlike queryUserFriend, returns null for anyone missing from the local contact table
        // even if they are a colleague. It keeps the contact's own nickname rather than the
        // colleague name, and the colleague lookup runs only for found rows.
        if (StringUtils.isNull(friend)) {
            return null;
        }
        UserFriendData userFriendData = getHelper().queryFriend(friend);
        if (userFriendData != null) {
            userFriendData.isFriend = true;

            UserFriendData colleagueData = getUserFriendColleagueInfo(friend);
            if (colleagueData != null) {
                userFriendData.isColleague = true;
                userFriendData.enterCode = colleagueData.enterCode;
                userFriendData.empId = colleagueData.empId;
                userFriendData.deptId = colleagueData.deptId;
                userFriendData.deptName = colleagueData.deptName;

                userFriendData.colleagueName = colleagueData.colleagueName;
            } else {
                userFriendData.isColleague = false;
            }

            return userFriendData;
        }
        return null;
    }

    /**
     * Checks the local contact table alone, so a colleague who is not in that table gives false.
     */
    public boolean checkIsFriendId(String friend) {
        if (queryOnlyUserFriendById(friend) != null){
            return true;
        }

        return false;
    }
    /**
     * 获取用户好友信息
     * @param friend
     * @return
     */
    public UserFriendData queryOnlyUserFriendById(String friend) {
        return getHelper().queryFriend(friend);
    }

    /**
     * 更新用户好友备注
     * @param userFriendData
     * @param remark
     * @param callback
     */
    public void updateUserFriendRemark(final UserFriendData userFriendData, final String remark, final RequestCallback callback) {
        // Bad input is reported at once on the caller's thread with status "1", and the server
        // call runs on a new thread. The local row is changed only if it still exists. Pinyin is
        // rebuilt from the new remark, and the same remark and pinyin are copied onto the passed
        // object. The callback gets the server status even when no local row was found, and status
        // "1" if an exception is thrown.
        if (userFriendData == null) {
            callback.onResult("1", "userFriendData不能为空","", null);
            return;
        } else {
            if (TextUtils.isEmpty(userFriendData.friend)) {
                callback.onResult("1", "userFriendData.friend不能为空或空字符串","", null);
                return;
            }
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    NetInterfaceStatusDataStruct netStatus = getNetif().updateFriendRemark(OnconSDK.getCurrentUUID(), userFriendData.friend,
                            remark);
                    if (netStatus.isSuccess()) {
                        // Reads the row again after the server call instead of writing the
                        // caller's object, so what is written back is the stored row with only the
                        // remark and pinyin changed. Listeners hear of the change only in this
                        // branch, after the row is written.
                        UserFriendData data = getHelper().queryFriend(userFriendData.friend);
                        if (data != null) {
                            data.remark = remark;
                            data.genPinyin();
                            userFriendData.remark = remark;
                            userFriendData.pinyin = data.pinyin;
                            getHelper().updateFriend(data);
                            notifyUserFriendRemarkUpd(userFriendData.friend, remark);
                        }
                    }
                    callback.onResult(netStatus.getStatus(), netStatus.getMessage(), null, null);
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 更新用户好友免打扰状态
     * @param friend
     * @param disturbStatus
     */
    public void updateFriendDisturbStatus(String friend, String disturbStatus) {
        // Writes the local table only: no server call, no listener notification and no callback.
        getHelper().updateDisturbStatus(friend, disturbStatus);
    }

    /**
     * 发送朋友关系申请
     * @param userData
     * @param joinReason
     * @param callback
     */
    public void applyUserFriendRelation(final UserData userData, final String joinReason,
                                        final RequestCallback<String> callback) {
        // All four checks report on the caller's thread with status "1" and an empty string as
        // data, and stop before any thread starts. The already-friend check looks only at the
        // local contact table.
        if (userData == null) {
            callback.onResult("1", "userData不能为空", "", null);
            return;
        }
        if (TextUtils.isEmpty(userData.userUUID)) {
            callback.onResult("1", "userData.userUUID不能为空或空字符串", "", null);
            return;
        }
        if (TextUtils.isEmpty(joinReason)) {
            callback.onResult("1", "joinReason不能为空或空字符串", "", null);
            return;
        }
        UserFriendData data = getHelper().queryFriend(userData.userUUID);
        if (data != null) {
            callback.onResult("1", "已经是好友", "", null);
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    NetInterfaceStatusDataStruct netStatus = getNetif()
                            .applyFriend(userData.userUUID, OnconSDK.getCurrentUUID(), joinReason);
                    // bizId stays null unless the server succeeds. On success the returned id keys
                    // a new outgoing apply record stamped with the current time in milliseconds.
                    // No listener is notified for a sent application; the caller learns of it only
                    // through the callback, which receives the server status and bizId.
                    String bizId = null;
                    if (netStatus.isSuccess()) {
                        bizId = (String) netStatus.getExtension();
                        UserFriendApplyData applyData = new UserFriendApplyData();
                        applyData.bizId = bizId;
                        applyData.friend = userData.userUUID;
                        applyData.nickname = userData.nickname;
                        applyData.imageUrl = userData.imageUrl;
                        applyData.mobile = userData.mobile;
                        applyData.joinReason = joinReason;
                        applyData.direct = UserFriendApplyData.Direct.send;
                        applyData.setStatus(UserFriendApplyData.Status.apply);
                        applyData.creatime = System.currentTimeMillis();
                        getApplyHelper().insertApply(applyData);
                    }
                    callback.onResult(netStatus.getStatus(), netStatus.getMessage(), bizId, null);
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 获取朋友关系申请列表
     * @param userName
     * @param callback
     */
    public void queryUserFriendApplyList(final String userName,
                                         final RequestCallback<List<UserFriendApplyData>> callback) {
        // Reads the apply table on the caller's thread and always reports "0"; the callback is
        // called unconditionally, so it must not be null.
        List<UserFriendApplyData> applyList = getApplyHelper().queryApplyList(userName);

        callback.onResult("0", "success", applyList, null);
    }

    /**
     * 好友邀请未读数量
     */
    public int queryUserFriendApplyUnreadCount() {
        return getApplyHelper().queryUnreadCount();
    }

    /**
     * 已读好友邀请
     */
    public void readUserFriendApply(UserFriendApplyData applyData) {
        // markRead returns the number of changed rows, so reading an application that is already
        // read changes nothing and sends no event.
        int count = getApplyHelper().markRead(applyData);
        if (count > 0) {
            notifyReadUserFriendApply();
        }
    }

    /**
     * 获取朋友关系申请信息
     * @param friend
     * @return
     */
    public UserFriendApplyData queryUserFriendApply(String friend) {

        return getApplyHelper().queryApply(friend);
    }

    /**
     * 删除某条好友申请
     * @param friend
     */
    public void delUserFriendApply(String friend) {
        getApplyHelper().deleteApply(friend);
    }

    /**
     * 删除所有好友申请
     */
    public void delAllUserFriendApply() {
        getApplyHelper().deleteAllApplies();
    }

    /**
     * 接收新的朋友关系申请
     * @param data
     */
    public void receiveUserFriendApply(UserFriendApplyData data) {
        // Null data or an empty friend id is dropped silently. A sender already in the local
        // contact table is logged and dropped, so listeners are told only of applications that
        // were stored. Notification runs on the caller's thread.
        if (data != null && !TextUtils.isEmpty(data.friend)) {
            UserFriendData friendData = getHelper().queryFriend(data.friend);
            if (friendData != null) {
                Log.e(data.friend + "已经是好友，不需再申请");
                return;
            }
            getApplyHelper().insertApply(data);
            notifyUserFriendApply(data);
        }
    }

    /**
     * 更新朋友关系申请状态
     * @param applyData
     */
    public void updateUserFriendApplyStatus(UserFriendApplyData applyData) {
        getApplyHelper().updateApplyStatus(applyData);
    }

    /**
     * 同意或拒绝朋友关系申请
     * @param bizId
     * @param opType
     * @param refuseReason
     * @param callback
     */
    public void auditUserFriendRelation(final String bizId, final String opType, final String refuseReason,
                                        final RequestCallback callback) {
        // Runs entirely on a new thread. Only a successful "agree" does more than report. It
        // re-syncs the contact list, and inside that sync's callback, on status "0", marks the
        // apply row with this bizId as agreed and notifies listeners. It then reports the audit's
        // own status, not the sync's, to the caller. Label details and system labels refresh on
        // further threads in parallel. A refusal, any other opType, or a server failure reports at
        // once.
        new Thread() {
            @Override
            public void run() {
                try {
                    final NetInterfaceStatusDataStruct netStatus = getNetif().auditFriendApply(bizId, opType,
                            refuseReason);
                    if (netStatus.isSuccess() && "agree".equals(opType)) {
                            queryFriendsFromServer(new RequestCallback<List<UserFriendData>>() {
                                @Override
                                public void onResult(String status, String message,
                                                     List<UserFriendData> userFriendDatas, Throwable e) {
                                    if("0".equals(status)) {
                                        UserFriendApplyData applyData = new UserFriendApplyData();
                                        applyData.bizId = bizId;
                                        applyData.setStatus(UserFriendApplyData.Status.agree);
                                        getApplyHelper().updateApplyStatus(applyData);
                                        notifyUserFriendAuth(applyData);
                                    }
                                    // Reached only through the sync callback, so the caller hears
                                    // back after the contact list has been saved.
                                    callback.onResult(netStatus.getStatus(), netStatus.getMessage(),
                                            null, null);
                                }
                            });

                        queryFriendLabelDetailsFromServer(null);//标签名称及标签成员
                        querySystemLabelsFromServer(null);//我关注的
                    } else {
                        callback.onResult(netStatus.getStatus(), netStatus.getMessage(), null, null);
                    }
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 同意对方的朋友关系申请
     * @param applyData
     */
    public void receiveUserFriendAuth(final UserFriendApplyData applyData) {
        // The apply status is stored synchronously first. The listener event waits for the contact
        // re-sync and fires whatever status that sync returns, so on a successful sync listeners
        // find the new friend in the local table. The two label refreshes start at once and may
        // finish in any order relative to it.
        getApplyHelper().updateApplyStatus(applyData);
        //好友列表同步后再通知回调
        queryFriendsFromServer(new RequestCallback<List<UserFriendData>>() {
            @Override
            public void onResult(String status, String message, List<UserFriendData> userFriendDatas, Throwable e) {
                notifyUserFriendAuth(applyData);
            }
        });

        queryFriendLabelDetailsFromServer(null);//标签名称及标签成员
        querySystemLabelsFromServer(null);//我关注的

    }

    /**
     * 删除用户好友【关系】
     * @param friend
     * @param callback
     */
    public void deleteUserFriendRelation(final String friend, final RequestCallback callback) {
        // The third argument is sent as the literal "1". On success the local row is deleted and
        // UserUtil records the id through setNFriend. A broadcast carrying the id under the
        // "onconid" extra, limited to this app's package, goes to receivers of that action. No
        // UserFriendListener is notified here, and the callback carries the server status either
        // way.
        new Thread() {
            @Override
            public void run() {
                try {
                    final NetInterfaceStatusDataStruct netStatus = getNetif().deleteFriendRelation(OnconSDK.getCurrentUUID(),
                            friend, "1");
                    if (netStatus.isSuccess()) {
                        getHelper().deleteFriend(friend);
                        UserUtil.setNFriend(friend);

                        Intent intent = new Intent("com.ralreno.oncon.action.Del_IM_Thread");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("onconid", friend);
                        BaseController.sendLocalBroadcast(context, intent);
                    }
                    callback.onResult(netStatus.getStatus(), netStatus.getMessage(), null, null);
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 获取朋友关系申请信息
     * @param bizId
     * @param callback
     */
    public void getUserFriendApplyInfo(final String bizId,
                                       final RequestCallback<UserFriendJoinData> callback) {
        // Server lookup only: nothing is saved and no listener is told; applyInfo is null on
        // failure.
        new Thread() {
            @Override
            public void run() {
                try {
                    final NetInterfaceStatusDataStruct netStatus = getNetif().queryApplyInfo(bizId);
                    UserFriendJoinData applyInfo = null;
                    if (netStatus.isSuccess()) {
                        applyInfo = (UserFriendJoinData) netStatus.getExtension();
                    }
                    callback.onResult(netStatus.getStatus(), netStatus.getMessage(), applyInfo, null);
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 监听器 - 添加
     * @param l
     */
    public void addUserFriendListener(UserFriendListener l) {
        // The list accepts duplicates, so a listener added twice is called twice per event; remove
        // takes out one occurrence. Null entries are accepted and skipped by the notifiers.
        userFriendListeners.add(l);
    }

    /**
     * 监听器 - 删除
     * @param l
     */
    public void removeUserFriendListener(UserFriendListener l) {
        userFriendListeners.remove(l);
    }

    /**
     * 发送读取好友申请通知
     */
    public void readUserFriendApply() {
        // Marks every application read and notifies only when at least one row changed, so calling
        // it with nothing unread sends no event.
        if (getApplyHelper().markAllRead() > 0) {
            notifyReadUserFriendApply();
        }
    }

    /**
     * 通知读取好友申请
     */
    private void notifyReadUserFriendApply() {
        // Broadcast pattern shared by every notify method: copy the listener list, skip null
        // entries, and catch each listener's exception on its own so one failing listener does not
        // stop the rest. It runs on whatever thread called it; for both read methods that is the
        // caller's thread.
        try {
            final List<UserFriendListener> listenerList = new ArrayList<UserFriendListener>(
                    userFriendListeners);
            for (UserFriendListener l : listenerList) {
                if (l != null) {
                    try {
                        l.readUserFriendApply();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知新的好友申请
     * @param data
     */
    private void notifyUserFriendApply(UserFriendApplyData data) {
        // Called on the caller's thread from receiveUserFriendApply and on a worker thread from
        // refreshUserFriendApply, so listeners cannot count on either thread.
        try {
            final List<UserFriendListener> listenerList = new ArrayList<UserFriendListener>(
                    userFriendListeners);
            for (UserFriendListener l : listenerList) {
                if (l != null) {
                    try {
                        l.onUserFriendApply(data);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知好友申请被同意或拒绝
     * @param data
     */
    private void notifyUserFriendAuth(UserFriendApplyData data) {
        // Called from the callback of a contact re-sync, so it runs on that sync's worker thread.
        try {
            final List<UserFriendListener> listenerList = new ArrayList<UserFriendListener>(
                    userFriendListeners);
            for (UserFriendListener l : listenerList) {
                if (l != null) {
                    try {
                        l.onUserFriendAuth(data);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知备注修改
     * @param friend
     * @param remark
     */
    private void notifyUserFriendRemarkUpd(String friend, String remark) {
        // Runs on the worker thread of updateUserFriendRemark, after the local row is written.
        try {
            final List<UserFriendListener> listenerList = new ArrayList<UserFriendListener>(
                    userFriendListeners);
            for (UserFriendListener l : listenerList) {
                if (l != null) {
                    try {
                        l.onUserFriendRemarkUpd(friend, remark);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新朋友关系
     * @param refreshType unreg_user：注销；remove_friend_relation：删除好友关系；add_friend_relation：添加好友关系
     * @param friends
     */
    public void refreshUserFriend(String refreshType, final List<String> friends) {
        // Works in two phases. The first runs on the caller's thread and only for a non-empty id
        // list. Unregistration deletes the contacts, their cached users and their applications;
        // relation removal deletes the contacts and marks them through UserUtil.setNFriend. Both
        // then notify listeners with the full remaining local list. An add type, or any other
        // type, skips this phase. In the second phase, which always runs, a new thread fetches the
        // friend relation list whatever Constants.source is, saves it and notifies again, and both
        // label lists are refreshed.
        try {
            if(friends != null && friends.size()>0 ) {
                if (UserFriendRefreshMsg.OptType_Unreg_User.equals(refreshType)) {
                    unRegUserLocal(friends);//注销，不仅好友关系要删除，且申请记录也要删除
                    notifyUserFriendRefresh(getHelper().queryAllFriends());//这里不能传friends，后面逻辑有刷新数据
                } else if (UserFriendRefreshMsg.OptType_Remove_Friend_Relation.equals(refreshType)) {//指定删除好友关系
                    removeFriendRelation(friends);
                    notifyUserFriendRefresh(getHelper().queryAllFriends());//这里不能传friends，后面逻辑有刷新数据
                } else if (UserFriendRefreshMsg.OptType_Add_Friend_Relation.equals(refreshType)) {
                    //add_friend_relation 暂时不做特殊处理
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Listeners get a second refresh here with the server list, or with null
                        // when the request fails. Apply statuses are updated first, so listeners
                        // see them already changed.
                        List<UserFriendData> list = null;
                        NetInterfaceStatusDataStruct netStatus = getNetif()
                                .queryFriendRelationList(OnconSDK.getCurrentUUID());
                        if (netStatus.isSuccess()) {
                            list = (List<UserFriendData>) netStatus.getExtension();
                            getHelper().saveFriends(list);
                            UserUtil.init(list);

                            refreshUserFriendApply(friends,list);
                        }
                        notifyUserFriendRefresh(list);

                    } catch (Throwable e) {
                        Log.e(e);
                    }
                }
            }.start();

            queryFriendLabelDetailsFromServer(null);//标签名称及标签成员
            querySystemLabelsFromServer(null);//我关注的

        } catch (Throwable e) {
            Log.e(e);
        }
    }
    /**
     * 刷新好友申请状态
     * @param friends
     * @param list
     */
    public void refreshUserFriendApply(List<String> friends,List<UserFriendData> list) {
        // Sets each listed id's stored application to agree if the id is in the fresh server list
        // and to refuse otherwise, notifying listeners for each record it changes; ids with no
        // application are skipped. For example, friends [a, b] with a list holding only a marks
        // a's application agreed and b's refused. The check is a nested scan, costing friends
        // times list comparisons, and both arguments are expected to be non-null.
        for(String friend:friends){//申请联系人
            boolean isFriend = false;
            for(UserFriendData data:list){
                if(friend.equals(data.friend)){
                    isFriend = true;
                    //再次查询
                    UserFriendApplyData a_data = queryUserFriendApply(friend);
                    if(a_data!=null){
                        a_data.setStatus(UserFriendApplyData.Status.agree);
                        updateUserFriendApplyStatus(a_data);
                        notifyUserFriendApply(a_data);
                    }
                }
            }
            if(!isFriend){//不是联系人
                UserFriendApplyData a_data = queryUserFriendApply(friend);
                if(a_data!=null){
                    a_data.setStatus(UserFriendApplyData.Status.refuse);
                    updateUserFriendApplyStatus(a_data);
                    notifyUserFriendApply(a_data);
                }
            }
        }
    }


    /**
     * 删除好友关系
     * @param friends
     */
    private synchronized void removeFriendRelation(List<String> friends){
        // Both local removal methods synchronize on this controller, so a removal and an
        // unregistration for overlapping ids do not interleave their steps. Here applications are
        // kept, unlike in unRegUserLocal.
        getHelper().deleteFriends(friends);
        UserUtil.setNFriend(friends);
    }

    /**
     * 用户注销
     * @param friends
     */
    private synchronized void unRegUserLocal(List<String> friends) {
        getHelper().deleteFriends(friends);
        UserUtil.delUser(friends);
        getApplyHelper().deleteApplies(friends);
    }

    /**
     * 通知联系人刷新
     * @param friends
     */
    private void notifyUserFriendRefresh(List<UserFriendData> friends) {
        // Receives the remaining local list from the first phase of refreshUserFriend, and the
        // server list, possibly null, from its second phase.
        try {
            final List<UserFriendListener> listenerList = new ArrayList<UserFriendListener>(
                    userFriendListeners);
            for (UserFriendListener l : listenerList) {
                if (l != null) {
                    try {
                        l.onUserFriendRefresh(friends);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步，按 Constants.source 从服务器同步好友表，同构造时：3 为企业好友关系，否则为员工基本信息列表
     */
    private void queryFriendsFromServer(final RequestCallback<List<UserFriendData>> callback) {
        if ("3".equals(Constants.source)) {
            queryUserFriendRelationListFromServer(callback);
        } else {
            queryEmployeeListFromServer(callback);
        }
    }

    /**
     * 按 Constants.source 从服务器同步好友表，同构造时：3 为企业好友关系，否则为员工基本信息列表
     */
    private void queryFriendsFromServerSync(final RequestCallback<List<UserFriendData>> callback) {
        // Blocking form used inside the label workers, so the contact table is re-synced before
        // they notify listeners and call back.
        if ("3".equals(Constants.source)) {
            queryUserFriendRelationListFromServerSync(callback);
        } else {
            queryEmployeeListFromServerSync(callback);
        }
    }

    /**
     * 异步，从服务器同步企业员工信息
     */
    public void queryEmployeeListFromServer(final RequestCallback<List<UserFriendData>> callback) {
        new Thread() {
            @Override
            public void run() {
                queryEmployeeListFromServerSync(callback);
            }
        }.start();
    }

    /**
     * 从服务器同步企业员工信息
     */
    public void queryEmployeeListFromServerSync(final RequestCallback<List<UserFriendData>> callback) {
        // Saves the server list and passes it to UserUtil.init even when the extension is null.
        // With no current user, or when an exception is caught, it returns without calling the
        // callback. Otherwise the callback gets the server status and the list, which is null on
        // failure.
        try {
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID()))
                return;

            NetInterfaceStatusDataStruct netStruct = getNetif().queryEmployeeList(OnconSDK.getCurrentUUID());
            List<UserFriendData> employees = null;
            if (netStruct.isSuccess()) {
                employees = (List<UserFriendData>) netStruct.getExtension();
                getHelper().saveFriends(employees);
                UserUtil.init(employees);
                if (employees == null) {
                    Log.d("employees is null");
                } else {
                    Log.d("employees.size:" + employees.size());
                }
            }

            if (callback != null)
                callback.onResult(netStruct.getStatus(), netStruct.getMessage(), employees, null);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * 异步，从服务器同步企业好友信息
     */
    public void queryUserFriendRelationListFromServer(final RequestCallback<List<UserFriendData>> callback) {
        new Thread() {
            @Override
            public void run() {
                queryUserFriendRelationListFromServerSync(callback);
            }
        }.start();
    }

    /**
     * 从服务器同步企业好友信息
     */
    public void queryUserFriendRelationListFromServerSync(final RequestCallback<List<UserFriendData>> callback) {
        // Identical to queryEmployeeListFromServerSync except for the request, which fetches the
        // friend relation list instead of the employee list.
        try {
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID()))
                return;

            NetInterfaceStatusDataStruct netStruct = getNetif().queryFriendRelationList(OnconSDK.getCurrentUUID());
            List<UserFriendData> userfriends = null;
            if (netStruct.isSuccess()) {
                userfriends = (List<UserFriendData>) netStruct.getExtension();
                getHelper().saveFriends(userfriends);
                UserUtil.init(userfriends);

                if (userfriends == null) {
                    Log.d("userfriends is null");
                } else {
                    Log.d("userfriends.size:" + userfriends.size());
                }
            }

            if (callback != null) {
                callback.onResult(netStruct.getStatus(), netStruct.getMessage(), userfriends, null);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * 创建标签
     * @param labelName
     * @param friendList
     * @param callback
     */
    public void createFriendLabel(final String labelName, final List<String> friendList, final RequestCallback callback) {
        // Delegates with an empty color string.
        createFriendLabelWithColor(labelName,"",friendList,callback);
    }

    /**
     * 创建标签（带颜色）
     * @param labelName
     * @param friendList
     * @param callback
     */
    public void createFriendLabelWithColor(final String labelName,final String labelColor, final List<String> friendList, final RequestCallback callback) {
        // The duplicate check compares the name only against labels in the local table, on the
        // caller's thread, and reports "1" before any thread starts. On success the server returns
        // the new label code, and the local row gets that code, the name, the color, the current
        // time and the name's pinyin. The contact table is re-synced only when members were given;
        // label details are always re-synced. Listeners and the callback then receive the locally
        // built object, not the re-synced row.
        if (TextUtils.isEmpty(labelName)) {
            callback.onResult("1", "标签名称不能为空", "", null);
            return;
        }
        FriendLabelData data = getHelper().queryFriendLabelByName(labelName);
        if (data != null) {
            callback.onResult("1", "标签名称已存在", "", null);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    NetInterfaceStatusDataStruct netStruct = getNetif().createFriendLabel(OnconSDK.getCurrentUUID(), friendList, labelName, labelColor);
                    if (netStruct.isSuccess()) {
                        String labelCode = (String) netStruct.getExtension();
                        FriendLabelData data = new FriendLabelData();
                        data.labelCode = labelCode;
                        data.labelName = labelName;
                        data.labelColor = labelColor;
                        data.labelUpdateTime = System.currentTimeMillis();
                        data.pinyin = PinyinUtil.getPingYin(labelName);
                        if (friendList != null && friendList.size() > 0) {
                            data.getFriends().addAll(friendList);
                        }
                        getHelper().insertFriendLabel(data);
                        if (friendList != null && friendList.size() > 0) {
                            queryFriendsFromServerSync(null);
                        }

                        queryFriendLabelDetailsFromServerSync(null);//添加标签成员（本地库）
                        notifyFriendLabelCreate(data);//通知回调（联系人自动刷新）
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), data, null);
                    } else {
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    }
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 设置联系人的标签
     * @param friend
     * @param labCodes
     * @param callback
     */
    public void setFriendLabels(final String friend, final List<String> labCodes, final RequestCallback callback) {
        // On success the codes are stored for the contact, then turned into names by matching each
        // code against the labels returned by queryFriendLabels("", true). Names follow the order
        // of labCodes and unknown codes are dropped: codes [c1, c9] with only c1 named "Work" give
        // ["Work"]. A null or empty labCodes stores an empty name list. Contacts and label details
        // are re-synced before listeners and the callback are told.
        if (TextUtils.isEmpty(friend)) {
            callback.onResult("1", "用户不能为空", "", null);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    //设置（修改）联系人的标签
                    NetInterfaceStatusDataStruct netStruct = getNetif().setFriendLabels(OnconSDK.getCurrentUUID(), friend, labCodes);
                    if (netStruct.isSuccess()) {
                        getHelper().setFriendLabelCodes(friend, labCodes);
                        List<FriendLabelData> list = getHelper().queryFriendLabels("",true);

                        List<String> labNames = new ArrayList<String>();
                        if (labCodes != null && labCodes.size() > 0) {
                            for (String labCode : labCodes) {
                                for (FriendLabelData data : list) {
                                    if (TextUtils.equals(labCode, data.labelCode)) {
                                        labNames.add(data.labelName);
                                        break;
                                    }
                                }
                            }
                        }

                        //生成 UserFriendData 用于更新数据库中的标签名称
                        UserFriendData data = new UserFriendData();
                        data.friend = friend;
                        data.friendLabelNames = labNames;
                        getHelper().updateFriendLabelNames(data);//联系人信息
                        queryFriendsFromServerSync(null);
                        queryFriendLabelDetailsFromServerSync(null);

                        notifyFriendLabelSet(friend,labCodes);
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    } else {
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    }
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 修改好友标签
     * @param labelCode
     * @param labelName
     * @param friendList
     * @param callback
     */
    public void updateFriendLabel(final String labelCode, final String labelName, List<String> friendList, final RequestCallback callback) {
        // The parameter order differs from updateFriendLabelWithColor, which takes the color
        // second and the name third; this passes an empty color.
        updateFriendLabelWithColor(labelCode,"",labelName,friendList,callback);
    }

    /**
     * 修改好友标签(带颜色)
     * @param labelCode
     * @param labelName
     * @param friendUUIDs
     * @param callback
     */
    public void updateFriendLabelWithColor(final String labelCode, final String labelColor, final String labelName, final List<String> friendUUIDs, final RequestCallback callback) {
        // A same-named label blocks the update only when its code differs. Renaming label c1 to a
        // name already held by c1 passes, while a name held by c2 reports status "1". On success a
        // fresh object built from the arguments and the current time is written locally, and
        // contacts and label details are re-synced. Listeners then get that object, and the
        // callback gets no data.
        if (TextUtils.isEmpty(labelCode)) {
            callback.onResult("1", "标签编码不能为空", "", null);
            return;
        }
        if (TextUtils.isEmpty(labelName)) {
            callback.onResult("1", "标签名称不能为空", "", null);
            return;
        }
        FriendLabelData data = getHelper().queryFriendLabelByName(labelName);
        if (data != null) {
            if (!TextUtils.equals(labelCode, data.labelCode)) {//有同名：如果labelCode一样，就是更新自己；否则，不允许
                callback.onResult("1", "标签名称已存在", "", null);
                return;
            }
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    NetInterfaceStatusDataStruct netStruct = getNetif().updateFriendLabel(OnconSDK.getCurrentUUID(), friendUUIDs, labelCode, labelName, labelColor);
                    if (netStruct.isSuccess()) {
                        FriendLabelData data = new FriendLabelData();
                        data.labelCode = labelCode;
                        data.labelName = labelName;
                        data.labelColor = labelColor;
                        data.labelUpdateTime = System.currentTimeMillis();
                        if (friendUUIDs != null && friendUUIDs.size() > 0) {
                            data.getFriends().addAll(friendUUIDs);
                        }
                        getHelper().updateFriendLabel(data);
                        queryFriendsFromServerSync(null);
                        queryFriendLabelDetailsFromServerSync(null);//添加成员后，标签成员（本地库）

                        notifyFriendLabelUpdate(data);//通知回调（联系人自动刷新）
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    } else {
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    }
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 删除好友标签
     * @param labelCode
     * @param callback
     */
    public void deleteFriendLabel(final String labelCode, final RequestCallback callback) {
        // The server call takes a list, so the single code is wrapped in a one-element list. After
        // the local deletion, contacts and label details are re-synced before listeners hear the
        // deleted code.
        if (TextUtils.isEmpty(labelCode)) {
            callback.onResult("1", "标签编码不能为空", "", null);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    List<String> list = new ArrayList<String>();
                    list.add(labelCode);
                    NetInterfaceStatusDataStruct netStruct = getNetif().deleteFriendLabels(OnconSDK.getCurrentUUID(), list);
                    if (netStruct.isSuccess()) {
                        getHelper().deleteFriendLabel(labelCode);
                        queryFriendsFromServerSync(null);
                        queryFriendLabelDetailsFromServerSync(null);
                        notifyFriendLabelDelete(labelCode);
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    } else {
                        callback.onResult(netStruct.getStatus(), netStruct.getMessage(), null, null);
                    }
                } catch (Throwable e) {
                    Log.e(e);
                    callback.onResult("1", e.getMessage(), null, e);
                }
            }
        }.start();
    }

    /**
     * 查询好友标签
     * @param labelCode
     * @return
     */
    public FriendLabelData getFriendLabel(String labelCode) {
        // Member ids are added to the label object read from the helper. An empty code returns
        // null at once, and any exception in the two queries or while adding members is logged and
        // also gives null.
        if (TextUtils.isEmpty(labelCode)) {
            return null;
        }
        try {
            FriendLabelData data = getHelper().queryFriendLabel(labelCode);
            List<String> friends = getHelper().queryLabelFriendIds(labelCode);
            for (String friend : friends) {
                data.getFriends().add(friend);
            }
            return data;
        } catch (Throwable e) {
            Log.e(e);
        }
        return null;
    }

    /**
     * 获取系统标签列表
     * @return
     */
    public List<SystemLabelData> getSystemLabels(){
        // Never returns null: errors are logged and an empty list comes back, so callers cannot
        // tell a failure from having no system labels.
        try {
            return getHelper().querySystemLabels();
        } catch (Throwable e) {
            Log.e(e);
        }
        return new ArrayList<SystemLabelData>();
    }

    /**
     * 查询某个系统标签 成员
     */
    public List<UserFriendData> getSystemLabelMembers(String labelCode){
        // An empty code and a failed query both give an empty list.
        if (TextUtils.isEmpty(labelCode)) {
            return new ArrayList<UserFriendData>();
        }
        try {
           return getHelper().querySystemLabelMembers(labelCode);
        } catch (Throwable e) {
            Log.e(e);
        }
        return new ArrayList<UserFriendData>();
    }
    /**
     * 查询好友标签列表
     * @param type 1、2 或 3
     * @param hasNotFriendLabel
     * @return
     */
    public List<FriendLabelData> getFriendLabels(String type, boolean hasNotFriendLabel) {
        // Type "1" queries with LabelTag_ZDY and "2" with LabelTag_GK; "3" passes the flag left as
        // an empty string. Any other type is logged and gives an empty list. The labels are sorted
        // with CompareFriendLabel, then filled from queryLabelMembers, whose rows are read as
        // pairs: label code at index 0, member id at index 1. Every label is compared with every
        // pair, so the cost grows with labels times memberships. Exceptions also give an empty
        // list.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
            try {
                String flag = "";
                if ("1".equals(type)) {//查询标签（label）
                    flag = FriendLabelData.LabelTag_ZDY;
                }else if ("2".equals(type)) {//查询openlabel
                    flag = FriendLabelData.LabelTag_GK;
                }
                List<FriendLabelData> list = getHelper().queryFriendLabels(flag, hasNotFriendLabel);
                Collections.sort(list, new CompareFriendLabel());
                //添加成员
                List<String[]> originDatas = getHelper().queryLabelMembers();
                for (FriendLabelData data:list) {
                    for (String[] originData:originDatas){
                        if(TextUtils.equals(data.labelCode,originData[0])){
                            data.getFriends().add(originData[1]);
                        }
                    }
                }
                return list;
            } catch (Throwable e) {
                Log.e(e);
            }
        } else {
            Log.e("getFriendLabels.type:" + type + " must be 1 or 2 or 3");
        }
        return new ArrayList<FriendLabelData>();
    }

    /**
     * 从服务器同步后查询好友标签列表
     * @param type 1、2 或 3
     * @param hasNotFriendLabel
     * @param callback
     */
    public void getFriendLabelsFromServer(final String type, final boolean hasNotFriendLabel, final RequestCallback<List<FriendLabelData>> callback) {
          // The outer thread only starts queryFriendLabelDetailsFromServer, which starts its own
          // thread, so the callback runs on that inner thread. On status "0" the list comes from
          // getFriendLabels, reading the freshly saved local data for the given type; any other
          // status passes a null list. With no current user, or if the sync throws, the callback
          // is not called.
          new Thread() {
            @Override
            public void run() {
                queryFriendLabelDetailsFromServer(new RequestCallback<List<FriendLabelData>>(){
                    @Override
                    public void onResult(String status, String message, List<FriendLabelData> queryData, Throwable e) {
                        if("0".equals(status)){
                            if (callback != null) {
                                callback.onResult(status,message,getFriendLabels(type,hasNotFriendLabel),e);
                            }
                        }else {
                            if (callback != null) {
                                callback.onResult(status,message,null,e);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 查询标签成员列表
     * @param labelCode
     * @return
     */
    public List<UserFriendData> getFriendsByLabel(String labelCode) {
        // Keeps the order of queryAllFriends and adds each contact at most once because of the
        // break. For example, all contacts [a, b, c] and label members [c, a] give [a, c]. Members
        // not in the contact table are left out, and no colleague fields are applied. Any
        // exception gives an empty list instead of a partial one.
        if (TextUtils.isEmpty(labelCode)) {
            return new ArrayList<UserFriendData>();
        }
        List<UserFriendData> list = new ArrayList<UserFriendData>();
        try {
            List<UserFriendData> allFriends = getHelper().queryAllFriends();
            List<String> friends = getHelper().queryLabelFriendIds(labelCode);
            for (UserFriendData friend : allFriends) {
                for (String uuid : friends) {
                    if (TextUtils.equals(friend.friend, uuid)) {
                        list.add(friend);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(e);
            return new ArrayList<UserFriendData>();
        }
        return list;
    }

    /**
     * 获取无标签的好友列表
     * @return
     */
    public List<UserFriendData> getNoLabelFriends() {
        // Same filtering as getFriendsByLabel, using the ids from queryNoLabelFriendIds.
        List<UserFriendData> list = new ArrayList<UserFriendData>();
        try {
            List<UserFriendData> allFriends = getHelper().queryAllFriends();
            List<String> friends = getHelper().queryNoLabelFriendIds();
            for (UserFriendData friend : allFriends) {
                for (String uuid : friends) {
                    if (TextUtils.equals(friend.friend, uuid)) {
                        list.add(friend);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(e);
            return new ArrayList<UserFriendData>();
        }
        return list;
    }

    /**
     * 添加好友标签监听器
     * @param listener
     */
    public void addFriendLabelListener(FriendLabelListener listener) {
        // Same list rules as the user listeners: duplicates are kept, and each add means one more
        // call per event.
        friendLabelListeners.add(listener);
    }

    /**
     * 删除好友标签监听器
     * @param listener
     */
    public void removeFriendLabelListener(FriendLabelListener listener) {
        friendLabelListeners.remove(listener);
    }

    /**
     * 通知创建好友标签回调
     * @param friendLabelData
     */
    private void notifyFriendLabelCreate(FriendLabelData friendLabelData) {
        // Runs on the worker thread of createFriendLabelWithColor, after the local label, contact
        // and label-detail updates, with the same broadcast pattern as notifyReadUserFriendApply.
        try {
            final List<FriendLabelListener> listenerList = new ArrayList<FriendLabelListener>(
                    friendLabelListeners);
            for (FriendLabelListener listener : listenerList) {
                if (listener != null) {
                    try {
                        listener.onCreateFriendLabel(friendLabelData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知修改好友标签回调
     * @param friendLabelData
     */
    private void notifyFriendLabelUpdate(FriendLabelData friendLabelData) {
        // Called from updateFriendLabelWithColor's worker thread, after the re-syncs, with the
        // object built from its arguments.
        try {
            final List<FriendLabelListener> listenerList = new ArrayList<FriendLabelListener>(
                    friendLabelListeners);
            for (FriendLabelListener listener : listenerList) {
                if (listener != null) {
                    try {
                        listener.onUpdateFriendLabel(friendLabelData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知删除好友标签回调
     * @param labelCode
     */
    private void notifyFriendLabelDelete(String labelCode) {
        // Called from deleteFriendLabel's worker thread after the local row is deleted and both
        // lists are re-synced.
        try {
            final List<FriendLabelListener> listenerList = new ArrayList<FriendLabelListener>(
                    friendLabelListeners);
            for (FriendLabelListener listener : listenerList) {
                if (listener != null) {
                    try {
                        listener.onDeleteFriendLabel(labelCode);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知设置/取消好友标签回调
     * @param friend
     * @param labelCodeList
     */
    private void notifyFriendLabelSet(String friend, List<String> labelCodeList) {
        // labelCodeList is passed on exactly as setFriendLabels received it and may be null.
        try {
            final List<FriendLabelListener> listenerList = new ArrayList<FriendLabelListener>(
                    friendLabelListeners);
            for (FriendLabelListener listener : listenerList) {
                if (listener != null) {
                    try {
                        listener.onSetFriendLabel(friend, labelCodeList);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
