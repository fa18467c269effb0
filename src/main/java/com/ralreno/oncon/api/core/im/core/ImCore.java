/*
 * Serves as the process-wide entry point of the IM layer, and init must run first. init registers
 * a network-change receiver once per application context, stores the context, loads IMConfig, then
 * initializes the connection, message, sender, group, user-network and IM managers in that order.
 * login, startHeartBeat and saveDataAndWakeHeartBeat each open the user's database with the stored
 * context before handing off to ConnectionManager. Per-user values live in one SharedPreferences
 * file whose file name and entry keys are MD5 hashes, scoped by OnconSDK's current UUID.
 * Background work runs on two executors that logout shuts down and the submit methods recreate on
 * demand, plus a map of per-message threads that can be interrupted.
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.core.util.MD5Util;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.XmppAccount;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.listener.IMLoginListener;
import com.ralreno.oncon.api.core.im.listener.IMLogoutListener;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.ImManager;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;
import com.ralreno.oncon.api.core.im.manager.MessageManager;
import com.ralreno.oncon.api.core.im.manager.MsgSender;
import com.ralreno.oncon.app.im.NetworkChangeReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ImCore {

    /**
     * Guards both creation of the singleton and replacement of a shut-down pool in submitFixed and
     * submitCached.
     */
    private static final Object lock = new Object();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ImCore instance;
    private static final int POOL_SIZE = 10;
    public String currentUuid;
    /** The application that the network-change receiver is registered with. */
    private Context receiverContext;

    /**
     * Maps a message id to the thread startThread created for it. The map is synchronized because
     * start, interrupt and remove may come from different threads. Reusing an id replaces the
     * earlier entry, and that earlier thread can then no longer be reached through the map.
     */
    private Map<String, Thread> threads = Collections.synchronizedMap(new HashMap<String, Thread>());

    private Context context = null;
    /**
     * Set to true only at the very end of init. clearContext and logout leave it unchanged.
     */
    private boolean initialized = false;

    private ExecutorService fixedPool;
    private ExecutorService cachedPool;

    /**
     * Both pools are created eagerly. The fixed pool runs at most POOL_SIZE (10) tasks at once and
     * queues the rest, while the cached pool adds threads as needed.
     */
    private ImCore() {
        this.fixedPool = Executors.newFixedThreadPool(POOL_SIZE);
        this.cachedPool = Executors.newCachedThreadPool();
    }

    public static ImCore getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ImCore();
                }
            }
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context) {
        // Compared by identity. The first call sees null and registers, a repeat init from the
        // same application skips registration, and a different application context registers
        // another receiver.
        if (receiverContext != context.getApplicationContext()) {
            // the network-change reconnect: the receiver wakes the heartbeat when the network
            // changes; it is registered once with the application
            receiverContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            receiverContext.registerReceiver(new NetworkChangeReceiver(context), filter);
        }
        // This is the context every later getter, preference call and initDb uses, stored as
        // passed in rather than as its application context.
        this.context = context;
        // The boolean result is ignored, so missing meta-data leaves IMConfig at its defaults. A
        // missing package throws here and aborts init before initialized is set.
        IMConfig.getInstance().loadMetaData(context);
        ConnectionManager.getInstance().init(context);
        MessageManager.getInstance().init(context);
        MsgSender.getInstance().init(context);
        GroupManager.getInstance().init(context);
        UserNetInfo.getInstance().init(context);
        ImManager.getInstance().init(context);

        // Reached only if none of the manager inits threw.
        initialized = true;
    }

    /**
     * Afterwards the preference getters return 0, the setters do nothing and initDb receives null,
     * while isInitialized still reports true.
     */
    public void clearContext() {
        context = null;
    }

    /**
     * Opens the user's database before waking the heartbeat. Needs init to have set the context.
     */
    public void saveDataAndWakeHeartBeat(XmppAccount account) {

        // The database is opened with the account's username before the heartbeat is woken.
        IMDataManager.getInstance().initDb(context, account.getUsername());
        ConnectionManager.getInstance().wakeupHeartBeat();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Writes to the shared preference file named by the MD5 of a fixed tag, under a key hashed
     * from "GroupInfoVersion_" plus the current UUID, so each user keeps a separate version. With
     * no context or an empty UUID it returns silently, and any other error is printed and
     * swallowed.
     */
    public void setGroupInfoVersion(long version) {
        try {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                return;
            }
            String tag = MD5Util.getMD5("oncon_im_core");
            SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
            String key = MD5Util.getMD5("GroupInfoVersion_" + OnconSDK.getCurrentUUID());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate getGroupInfoVersion already sees the new value.
            preferences.edit().putLong(key, version).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no context, when the UUID is empty, or when no version was ever
     * stored. Unlike the setter it has no try/catch around the preference read.
     */
    public long getGroupInfoVersion() {
        long ret = 0;
        if (context == null) {
            return ret;
        }
        if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            return ret;
        }
        // The same variable holds first the hashed file name and then the hashed entry key.
        String key = MD5Util.getMD5("oncon_im_core");
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        key = MD5Util.getMD5("GroupInfoVersion_" + OnconSDK.getCurrentUUID());
        return preferences.getLong(key, 0);
    }

    /**
     * Records the current wall-clock milliseconds for this user under the same file and hashing
     * scheme as the group version.
     */
    public void updateFreshAllGroupMembersTime() {
        try {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                return;
            }
            String tag = MD5Util.getMD5("oncon_im_core");
            SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
            String key = MD5Util.getMD5("FreshAllGroupMembersTime_" + OnconSDK.getCurrentUUID());
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns 0 under the same conditions as getGroupInfoVersion, including when the time was
     * never recorded.
     */
    public long getFreshAllGroupMembersTime() {
        long ret = 0;
        if (context == null) {
            return ret;
        }
        if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            return ret;
        }
        String key = MD5Util.getMD5("oncon_im_core");
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        key = MD5Util.getMD5("FreshAllGroupMembersTime_" + OnconSDK.getCurrentUUID());
        return preferences.getLong(key, 0);
    }

    /**
     * The key is scoped per user and per room, for example UUID "u1" and room "r9" hash the string
     * "FreshUnReadGroupAnnounceTime_u1_r9". A null roomId is concatenated as the text "null".
     */
    public long getUnReadGroupAnnounceTime(String roomId) {
        long ret = 0;
        if (context == null) {
            return ret;
        }
        if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            return ret;
        }
        String key = MD5Util.getMD5("oncon_im_core");
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        key = MD5Util.getMD5("FreshUnReadGroupAnnounceTime_" + OnconSDK.getCurrentUUID() + "_" + roomId);
        return preferences.getLong(key, 0);
    }

    /**
     * Stamps the current time under the same per-user, per-room key that
     * getUnReadGroupAnnounceTime reads.
     */
    public void updateUnReadGroupAnnounceTime(String roomId) {
        try {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
                return;
            }
            String tag = MD5Util.getMD5("oncon_im_core");
            SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
            String key = MD5Util.getMD5("FreshUnReadGroupAnnounceTime_" + OnconSDK.getCurrentUUID() + "_" + roomId);
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens the user's database with the context stored by init before ConnectionManager starts
     * the login.
     */
    public void login(XmppAccount account, IMLoginListener listener) {
        IMDataManager.getInstance().initDb(context, account.getUsername());
        ConnectionManager.getInstance().login(account, listener);
    }

    /**
     * Same order as login: the database is opened first, then the heartbeat is started for the
     * account.
     */
    public void startHeartBeat(XmppAccount account) {

        IMDataManager.getInstance().initDb(context, account.getUsername());
        ConnectionManager.getInstance().startHeartBeat(account);
    }

    /**
     * shutdownNow interrupts tasks already running in both pools and drops queued ones, and
     * registered listeners are cleared. Any exception in that step is swallowed, so
     * ConnectionManager's logout always runs. The pools are not recreated here; the next submit
     * does that.
     */
    public void logout(boolean isUserLogout, IMLogoutListener listener) {
        try {
            fixedPool.shutdownNow();
            cachedPool.shutdownNow();
            ListenerManager.getInstance().clear();
        } catch (Exception e) {
        }
        ConnectionManager.getInstance().logout(isUserLogout, listener);
    }

    public void logout(IMLogoutListener listener) {
        // The one-argument form always reports the logout as user-initiated.
        logout(true, listener);
    }

    /**
     * A rejected task, for example after logout shut the pool down, gets a fresh pool and one
     * more submit. A second rejection propagates to the caller.
     */
    public void submitFixed(Runnable run) {
        try {
            fixedPool.submit(run);
        } catch (RejectedExecutionException e) {
            // Taking the lock means concurrent rejected submitters build only one replacement
            // pool, and a later thread that sees a live pool reuses the one the first created.
            synchronized (lock) {
                if (fixedPool.isShutdown()) {
                    fixedPool.shutdownNow();
                    fixedPool = Executors.newFixedThreadPool(POOL_SIZE);
                }
                // If the pool was not shut down, the rejection had another cause and the task is
                // retried on the same pool.
                fixedPool.submit(run);
            }
        }
    }

    /**
     * Recovers from rejection the same way as submitFixed, but replaces the pool with a new cached
     * pool.
     */
    public void submitCached(Runnable run) {
        try {
            cachedPool.submit(run);
        } catch (RejectedExecutionException e) {
            synchronized (lock) {
                if (cachedPool.isShutdown()) {
                    cachedPool.shutdownNow();
                    cachedPool = Executors.newCachedThreadPool();
                }
                cachedPool.submit(run);
            }
        }
    }

    /**
     * The thread is put in the map before it starts, so interruptThread can find it as soon as it
     * runs. The entry is removed only by removeThread or by an interruptThread that actually
     * interrupts. A failure to start is printed and swallowed.
     */
    public void startThread(String msgId, Runnable run) {
        try {
            Thread thread = new Thread(run);
            threads.put(msgId, thread);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interrupts and unregisters only a thread that is found and not yet interrupted, so an
     * already-interrupted thread stays in the map. status is used only in the log lines.
     */
    public void interruptThread(String msgId, MessageSendStatus status) {
        try {
            Thread thread = threads.get(msgId);
            com.ralreno.core.util.Log.d(msgId+"  send err thread interrupted 1 status:"+status);
            if (thread != null && !thread.isInterrupted()) {
                com.ralreno.core.util.Log.d(msgId+"  send err thread interrupted 2 status:"+status);
                thread.interrupt();
                removeThread(msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeThread(String msgId) {
        threads.remove(msgId);
    }

    /**
     * Storage and any notification are left entirely to MessageManager.saveMessage.
     */
    public void dispatchMessage(SIXmppMessage sixmppmessage, SIXmppThreadInfo.Type type, boolean isNotify) {
        MessageManager.getInstance().saveMessage(sixmppmessage, type, isNotify);
    }
}
