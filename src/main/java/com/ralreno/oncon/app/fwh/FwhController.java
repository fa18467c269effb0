/*
 * Keeps service accounts in a ConcurrentHashMap keyed by fwhId, backed by a per-user FwhDbHelper
 * database and a FwhNetInterface, both created lazily under one shared lock. Local reads go to the
 * cache first, then the database. A server refresh, also started by the constructor, runs on a
 * background thread and fetches the list. It then merges each account's notification status from a
 * second query on another thread, saves the list to the database, replaces the cache and
 * broadcasts the kept ids. Notification changes go to the server first and update the database,
 * cache and overall switch only after it succeeds.
 */
package com.ralreno.oncon.app.fwh;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.app.im.data.message.FWHNotifySetting;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务号控制器
 */
public class FwhController extends BaseController {
    /**
     * A single lock is used by both lazy getters, so helper and netif creation never run at the
     * same time.
     */
    private static final Object obj = new Object();
    /**
     * 内存中服务号
     */
    private ConcurrentHashMap<String, FwhData> fwhs = new ConcurrentHashMap<>();

    /**
     * These are public, but only the lazy getters create them, so reading the fields directly can
     * give null. helper is bound to the first current UUID it is used with and is not rebuilt afterwards.
     */
    public volatile FwhDbHelper helper;
    public volatile FwhNetInterface netif;

    /**
     * Construction starts a background server refresh with no callback; that refresh does nothing
     * while no user UUID is set.
     */
    public FwhController(Context context) {
        super(context);
        try {
            OnconSDK.logE("FwhController.Ver:0.1.7;Time:2024-06-12 15:00");
        } catch (Throwable throwable) {
            Log.e(throwable);
        }
        queryFwhListFromServer(null);
    }

    @Override
    public void initDatabase() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 查询所有服务号IDS是否开启通知
     */
    private void getFWHNotifySettings(List<FwhData> listServer, RequestCallback<List<FwhData>> callback) {
        // A null or empty list fails at once, on the calling thread, with code "1" and a null
        // list.
        if (listServer == null || listServer.size() == 0) {
            Log.e("服务号数组不能为空");
            if (callback != null)
                callback.onResult("1", "error", null, new Throwable("服务号数组不能为空"));
            return;
        }

        // The settings query and the callback both run on this new thread, not on the caller's
        // thread.
        new Thread(() -> {
            //查询所有服务号通知状态
            NetInterfaceStatusDataStruct ns = getNetif().queryNotifySettings(context, listServer);
            // If the settings query fails, statuses and the overall switch stay as they were, yet
            // the callback below still reports "0" success with the unchanged list.
            if (ns.isSuccess() && ns.getExtension() != null) {
                List<FWHNotifySetting> listSetting = (List<FWHNotifySetting>) ns.getExtension();

                // The overall switch is on when at least one account ends with pushStatus "1". For
                // example, statuses "0", "1", "0" give "1", and all "0" give "0".
                boolean bAllOpened = false;
                for (FwhData data : listServer) {
                    //更新服务号通知状态
                    if (listSetting != null) {
                        for (FWHNotifySetting setting : listSetting) {
                            // The inner loop does not break, so if one id appears in several
                            // settings the last one wins. Accounts with no matching setting keep
                            // their current pushStatus, which is "1" on a new FwhData.
                            if (data.fwhId.equals(setting.relationId)) {
                                data.pushStatus = setting.msgTag;
                            }
                        }
                    }

                    //更新总开关状态
                    if ("1".equals(data.pushStatus)) {
                        bAllOpened = true;
                    }
                }
                //服务号列表响应后，如果查询总开关状态返回为空，则总开关默认置为开;
                if (listSetting != null && listSetting.size() == 0) {
                    // An empty settings list forces the switch on. A null list leaves the switch
                    // to the account statuses, because the loop above skips the merge.
                    bAllOpened = true;
                }
                getHelper().setTotalNotifyStatus(bAllOpened ? "1" : "0");
            }
            if (callback != null)
                callback.onResult("0", "success", listServer, null);
        }).start();
    }

    private FwhData getFwhFromCache(String fwhId) {
        return fwhs.get(fwhId);
    }

    private FwhDbHelper getHelper() {
        // This is double-checked locking on the volatile field: the outer check avoids the lock
        // once the field is set, and the inner check stops two threads from creating two helpers.
        if (helper == null) {
            synchronized (obj) {
                if (helper == null) {
                    // before the user is known the helper has no database and is not kept
                    if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) return new FwhDbHelper("");
                    helper = new FwhDbHelper(OnconSDK.getCurrentUUID());
                }
            }
        }
        return helper;
    }

    private FwhNetInterface getNetif() {
        if (netif == null) {
            synchronized (obj) {
                if (netif == null) {
                    netif = new FwhNetInterface(context);
                }
            }
        }
        return netif;
    }

    private void updCache(List<FwhData> fwhds) {
        // The cache is cleared before refilling, so it ends up holding exactly the given list;
        // with duplicate ids, the later entry wins.
        fwhs.clear();
        if (fwhds.size() > 0) {
            for (FwhData s : fwhds) {
                fwhs.put(s.fwhId, s);
            }
        }
    }

    //更新推送消息开关状态
    private void updCachePushStatus(List<String> fwhIds, String pushStatus) {
        // A status that StringUtils.isNull rejects leaves the cache unchanged. Otherwise every
        // cached account whose id is in fwhIds gets the new status, and ids that are not cached
        // are ignored.
        if (StringUtils.isNull(pushStatus)) {
            return;
        }
        for (ConcurrentHashMap.Entry<String, FwhData> entry : fwhs.entrySet()) {
            FwhData fwhData = entry.getValue();
            for (String id : fwhIds) {
                if (fwhData.fwhId.equals(id)) {
                    fwhData.pushStatus = pushStatus;
                }
            }
        }
    }

    /**
     * 删除服务号
     *
     * @param fwhId 服务号ID
     */
    public void delFwh(String fwhId) {
        if (TextUtils.isEmpty(fwhId)) {
            OnconSDK.logE("delFwh.fwhId is empty");
            return;
        }
        // Removes the account from both memory and the database; an empty id is only logged.
        fwhs.remove(fwhId);
        getHelper().deleteFwh(fwhId);
    }

    /**
     * 获取服务号通知总开关状态
     *
     * @return true开, false关
     */
    public boolean getFWHTotalNotifyStatus() {
        //服务号接收总开关，1开，0关
        //列表获取完成后，如果返回为空，客户端默认通知为1
        String fwhOpenSwitch = getHelper().getTotalNotifyStatus();
        // Any stored value other than "1", including null, reads as off.
        return "1".equals(fwhOpenSwitch);
    }

    /**
     * 查询内存或数据库中的
     *
     * @param fwhId 服务号ID
     * @return 服务号对象
     */
    public FwhData queryFwhFromLocal(String fwhId) {
        if (TextUtils.isEmpty(fwhId)) {
            OnconSDK.logE("queryFwhFromLocal.fwhId is empty");
            return null;
        }

        FwhData fwhData = getFwhFromCache(fwhId);
        if (fwhData == null) {//不在内存里找 则在数据库里找
            fwhData = getHelper().queryFwh(fwhId);
            // Only found rows are cached, so an unknown id hits the database on every call.
            if (fwhData != null) {
                fwhs.put(fwhId, fwhData);
            }
        }
        return fwhData;
    }

    /**
     * 查询服务号KV
     *
     * @param fwhId 服务号ID
     * @return 服务号对象的KV，包含服务号所有字段
     */
    public Map<String, Object> queryFwhKVFromLocal(String fwhId) {
        FwhData fwh = queryFwhFromLocal(fwhId);
        // Returns a new empty map rather than null for an empty or unknown id.
        return fwh == null ? new HashMap<>() : fwh.toKV();
    }

    public List<String[]> queryFwhIdAndLabel() {
        return getHelper().queryFwhIdAndLabel();
    }

    /**
     * 查询数据库中所有服务号
     *
     * @return 服务号列表
     */
    public List<FwhData> queryFwhListFromDB() {
        return getHelper().queryFwhList();
    }

    /**
     * 查询数据库中所有服务号并更新内存
     *
     * @return 数据库中所有服务号
     */
    public List<FwhData> queryFwhListFromLocal() {
        //从数据库读数据，更新内存
        List<FwhData> list = getHelper().queryFwhList();
        // The cache is replaced by the database contents, dropping entries held only in memory.
        updCache(list);
        return list;
    }

    /**
     * 从服务器刷新服务号列表
     * 列表加载完成会更新内存和数据库
     */
    public void queryFwhListFromServer() {
        queryFwhListFromServer(null);
    }

    /**
     * 在数据库中搜索服务号
     *
     * @param s 搜索词
     * @return 匹配的服务号
     */
    public List<FwhData> search(String s) {
        return getHelper().searchFwh(s);
    }

    /**
     * 设置服务号通知状态，包括单独设置与一键设置
     *
     * @param fwhIds 服务号IDS
     * @param status 服务号状态 1=开, 0=关
     * @param total  是否一键设置全部通知状态
     */
    public void setFWHNotifySettings(List<String> fwhIds, String status, boolean total) {
        if (fwhIds == null || fwhIds.size() == 0) {
            Log.e("服务号ID数组不能为空");
            return;
        }

        // Only "1" and "0" pass; anything else is logged and no request is sent.
        if (StringUtils.isNull(status) || !("1".equals(status) || "0".equals(status))) {
            Log.e("参数设置错误，必须为'0'或'1'");
            return;
        }

        // The caller gets no result. On failure nothing local changes. On success this thread
        // updates the database, then the cache, then, when total is true, the overall switch.
        new Thread(() -> {
            //修改全部状态
            NetInterfaceStatusDataStruct ns = getNetif().setNotifySettings(context, fwhIds, status);
            if (ns.isSuccess()) {
                //更新数据库的服务号通知状态
                getHelper().updatePushStatus(fwhIds, status);
                //更新内存的服务号通知状态
                updCachePushStatus(fwhIds, status);
                if (total) {
                    getHelper().setTotalNotifyStatus(status);
                }
            }
        }).start();
    }


    /**
     * 从服务器刷新服务号列表
     * 列表加载完成会更新内存和数据库和消息通知开关状态
     */
    public void queryFwhListFromServer(RequestCallback<List<FwhData>> callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Without a current user UUID the refresh ends silently and the callback is
                    // never called.
                    if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) return;
                    NetInterfaceStatusDataStruct ns = getNetif().queryFwhList(
                            OnconSDK.getCurrentUUID(), 1, 100000);
                    if (ns.isSuccess()) {
                        // This local fwhs hides the cache field of the same name; updCache still
                        // writes the field.
                        List<FwhData> fwhs = (List<FwhData>) ns.getExtension();
                        if (fwhs == null || fwhs.size() == 0) {
                            // An empty server list removes every stored account row by row and
                            // empties the cache before reporting success with an empty list.
                            List<FwhData> stale = getHelper().queryFwhList();
                            if (stale != null) {
                                for (FwhData d : stale) {
                                    getHelper().deleteFwh(d.fwhId);
                                }
                            }
                            updCache(new ArrayList<>());
                            if (callback != null)
                                callback.onResult("0", "success", new ArrayList<>(), null);
                            return;
                        }
                        if (fwhs != null) {
                            // An empty or null server list was handled above; it clears the
                            // database and cache and sends no broadcast.
                            if (fwhs.size() > 0) {
                                // The callback runs on the thread that getFWHNotifySettings
                                // starts, after statuses are merged into the same FwhData objects,
                                // so the saved list carries those statuses.
                                getFWHNotifySettings(fwhs, new RequestCallback<List<FwhData>>() {
                                    @Override
                                    public void onResult(String resultCode, String msg, List<FwhData> list, Throwable throwable) {
                                        //更新数据库
                                        getHelper().saveFwhList(list);
                                        //服务号通知列表更新
                                        updCache(list);
                                        Log.d(list == null ? "fwhs is null" : "fwhs.size:" + list.size());

                                        ArrayList<String> fwhIds = new ArrayList<>();
                                        if (list != null) {
                                            for (FwhData fwhData : list) {
                                                fwhIds.add(fwhData.fwhId);
                                            }
                                        }
                                        // The broadcast lists the ids still present under
                                        // "exceptFwhIds"; setPackage keeps it within this app.
                                        Intent intent = new Intent("com.ralreno.oncon.action.Del_IM_Thread_Fwh_Except");
                                        intent.setPackage(context.getPackageName());
                                        intent.putExtra("exceptFwhIds", fwhIds);
                                        sendLocalBroadcast(context, intent);
                                        if (callback != null)
                                            callback.onResult(resultCode, msg, list, null);
                                    }
                                });
                            }
                        }
                    } else {
                        // On a failed list request, the server status and message go to the
                        // callback, and the database and cache stay as they were.
                        if (callback != null)
                            callback.onResult(ns.getStatus(), ns.getMessage(), null, null);
                    }
                } catch (Throwable e) {
                    // A throwable here is logged and the callback is not called.
                    Log.e(e);
                }
            }
        }.start();
    }
}
