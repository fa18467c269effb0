package com.bridelia.android_log_sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.app.sdk.LogParamsManager;
import com.bridelia.android_log_sdk.device.DeviceInfo;
import com.bridelia.android_log_sdk.entity.IPAddressVO;
import com.bridelia.android_log_sdk.entity.LogEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志采集: 记录事件到本地, 按 LogUploadConfig 的规则上传到 serverUrl + "/app/save".
 * An event is kept only when its level is within the upload level (0 error .. 3 debug). It is
 * uploaded at once when asked to, or when it is an error and errors go right away; otherwise
 * with the next upload (app start, Wi-Fi coming back, noticeReport, or 30 waiting events).
 */
public class LogCollectorManager {

    public static final String TAG = "LogCollectorManager";
    private static final int UPLOAD_LIMIT = 30;
    private static final LogCollectorManager instance = new LogCollectorManager();

    private Context context;
    private String serverUrl;
    private LogCollectorStore store;
    private boolean debugMode;
    /**
     * Server time less local time, so event times follow the server clock.
     */
    private long timeDiff;
    private IPAddressVO ipAddressVO;
    private final Map<String, String> eventsParams = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LogParamsManager logParamsManager = new LogParamsManager();

    /** The page the events are filed under, which the screens set as they open. */
    public LogParamsManager getLogParamsManager() {
        return logParamsManager;
    }

    public static LogCollectorManager sharedInstance() {
        return instance;
    }

    /**
     * Starts collecting: crash capture and the Wi-Fi watch (once per application), and the upload
     * of what an earlier run left behind. A serverTime of 0 keeps the local clock. A later call (the
     * SDK sets itself up again for each user) takes the new settings.
     */
    public void init(Context context, String packageName, String versionName, String serverUrl, long serverTime,
                     String appKey) {
        boolean first = this.context != context.getApplicationContext();
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
        this.store = new LogCollectorStore(this.context);
        if (serverTime > 0) {
            timeDiff = serverTime - System.currentTimeMillis();
        }
        DeviceInfo.setPackageName(packageName);
        DeviceInfo.setVersionName(versionName);
        eventsParams.put("appKey", appKey);
        // once: a crash handler installed twice would hand crashes on to itself. By class, as a test
        // host loads this SDK once per sandbox, and their handlers would hand crashes round in a circle
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current == null || !current.getClass().getName().equals(CrashHandler.class.getName())) {
            CrashHandler.sharedInstance().init(this.context);
        }
        if (first) {
            this.context.registerReceiver(new ConnectionChangeReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (LogUploadConfig.getInstance().isAppStartCheck()) {
            sendEventsIfNeeded(LogUploadConfig.getInstance().getUploadLevel());
        }
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + timeDiff;
    }

    public void setServerTime(long serverTime) {
        timeDiff = serverTime - System.currentTimeMillis();
    }

    public IPAddressVO getIpAddressVO() {
        return ipAddressVO;
    }

    public void setIpAddressVO(IPAddressVO ipAddressVO) {
        this.ipAddressVO = ipAddressVO;
    }

    /** The signed-in user's id, sent with every later event. */
    public LogCollectorManager setUid(String uid) {
        addEventsParams("uid", uid);
        return this;
    }

    /** The user's related (fund) account id, sent with every later event. */
    public LogCollectorManager setRelatedUid(String relatedUid) {
        addEventsParams("relatedUid", relatedUid);
        return this;
    }

    /** The user's mobile number, sent with every later event. */
    public LogCollectorManager setMobile(String mobile) {
        addEventsParams("mobile", mobile);
        return this;
    }

    /**
     * A field sent with every later event; a null value removes it.
     */
    public synchronized void addEventsParams(String key, String value) {
        if (value == null) {
            eventsParams.remove(key);
        } else {
            eventsParams.put(key, value);
        }
    }

    public void recordError(String name) {
        record(LogEvent.LEVEL_ERROR, name, getServerTime(), true, null);
    }

    public void recordError(String name, long time, boolean flag, Map<String, String> args) {
        record(LogEvent.LEVEL_ERROR, name, time, flag, args);
    }

    public void recordWarn(String name) {
        record(LogEvent.LEVEL_WARN, name, getServerTime(), false, null);
    }

    public void recordWarn(String name, Map<String, String> args) {
        record(LogEvent.LEVEL_WARN, name, getServerTime(), false, args);
    }

    public void recordInfo(String name) {
        record(LogEvent.LEVEL_INFO, name, getServerTime(), false, null);
    }

    public void recordInfo(String name, boolean flag) {
        record(LogEvent.LEVEL_INFO, name, getServerTime(), flag, null);
    }

    public void recordInfo(String name, Map<String, String> args) {
        record(LogEvent.LEVEL_INFO, name, getServerTime(), false, args);
    }

    public void recordInfo(String name, boolean flag, Map<String, String> args) {
        record(LogEvent.LEVEL_INFO, name, getServerTime(), flag, args);
    }

    public void recordDebug(String name, Map<String, String> args) {
        recordDebug(name, false, args);
    }

    public void recordDebug(String name, boolean flag, Map<String, String> args) {
        record(LogEvent.LEVEL_DEBUG, name, getServerTime(), flag, args);
    }

    public void recordInfo(LogCategory category, String name) {
        recordInfo(category, name, false, null);
    }

    public void recordInfo(LogCategory category, String name, Map<String, String> args) {
        recordInfo(category, name, false, args);
    }

    public void recordInfo(LogCategory category, String name, boolean flag, Map<String, String> args) {
        record(LogEvent.LEVEL_INFO, name, getServerTime(), flag, withCategory(category, args));
    }

    public void recordWarn(LogCategory category, String name, Map<String, String> args) {
        record(LogEvent.LEVEL_WARN, name, getServerTime(), false, withCategory(category, args));
    }

    public void recordDebug(LogCategory category, String name, Map<String, String> args) {
        record(LogEvent.LEVEL_DEBUG, name, getServerTime(), false, withCategory(category, args));
    }

    private static Map<String, String> withCategory(LogCategory category, Map<String, String> args) {
        Map<String, String> map = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        map.put("category", category.name());
        return map;
    }

    private synchronized void record(int level, String name, long time, boolean flag, Map<String, String> args) {
        if (store == null || level > LogUploadConfig.getInstance().getUploadLevel()) {
            return;
        }
        LogEvent event = new LogEvent(null, time, new HashMap<>(eventsParams), level, name, args);
        int count = store.addLog(level == LogEvent.LEVEL_ERROR, event.toJsonStr());
        if (flag || count >= UPLOAD_LIMIT
                || (level == LogEvent.LEVEL_ERROR && LogUploadConfig.getInstance().isErrorUploadRightNow())) {
            noticeReport();
        }
    }

    /**
     * Uploads the waiting events when there are any and the level is one that collects.
     */
    public void sendEventsIfNeeded(int uploadLevel) {
        if (uploadLevel >= LogEvent.LEVEL_ERROR) {
            noticeReport();
        }
    }

    /**
     * Uploads the waiting events in the background, one upload after the other; while one waits
     * to run, that one takes them.
     */
    public void noticeReport() {
        if (store == null || !store.queueUpload()) {
            return;
        }
        executor.execute(new LogCollectorUpload(context, store, serverUrl));
    }
}
