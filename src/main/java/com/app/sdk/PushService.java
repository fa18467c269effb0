/*
 * Acts as the single process-wide client that sends push commands to a separate target package.
 * Each command is an intent carrying an integer command type, this app's identity and credentials,
 * the register id and JSON extras. Callers must first supply a Context through registerWithExtras,
 * initContext, setDebugMode, resetRegistration or isPushSupported, and many queries also need a
 * register id from setRegisterId; without these the methods log an error or report -2 through the
 * stored callbacks. Every outgoing command first goes through isCommandThrottled, which keeps a
 * per-type count in commandLimits and refuses most types after more than two calls inside one 1000
 * ms window. The target package name and intent action are resolved once and cached in static
 * fields shared by getMcsPackageName, getPushAction and initContext. Notification-permission
 * requests take a separate path: they launch an activity and receive its result through the
 * PermissionCallbackListener binder.
 */
package com.app.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.INotificationPermissionCallback;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.heytap.msp.push.mode.MessageStat;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来处理消息推送的类
 */
public class PushService implements PushApi {
	
	/**
	 * Decoded with CodecUtils only in getPushAction, once, and only when hasMcsPackage is true.
	 */
	private static final String ENCODED_PUSH_ACTION = "Y29tLm1jcy5hY3Rpb24uUkVDRUlWRV9TREtfTUVTU0FHRQ==";
    
    /**
     * Decoded through PackageUtils2.decodeCodes into the package name cached whenever
     * fetchMcsPackageName returns null.
     */
    private static final int[] DEFAULT_PACKAGE_CODES = new int[]{99, 111, 109, 46, 99, 111, 108, 111, 114, 111, 115, 46, 109, 99, 115};
    
    /**
     * Decoded by getPushAction into the action used when hasMcsPackage is false; unlike the
     * encoded action above, it is decoded again on each such call.
     */
    private static final int[] FALLBACK_ACTION_CODES = new int[]{99, 111, 109, 46, 99, 111, 108, 111, 114, 111, 115, 46, 109, 99, 115, 115, 100, 107, 46, 97, 99, 116, 105, 111, 110, 46, 82, 69, 67, 69, 73, 86, 69, 95, 83, 68, 75, 95, 77, 69, 83, 83, 65, 71, 69};
    
    /**
     * The package name fetchMcsPackageName checks; it is accepted only on API 24 and above, and
     * only when installed as a system app or under the system uid.
     */
    private static final int[] PREFERRED_PACKAGE_CODES = new int[]{99, 111, 109, 46, 104, 101, 121, 116, 97, 112, 46, 109, 99, 115};
    
    // Minimum MCS version supporting push functionality
    private static final int MIN_PUSH_VERSION_CODE = 1019;
    
    // --- Command limiting ---
    private static final int COMMAND_LIMIT = 2;
    
    /**
     * Length of one throttling window in milliseconds. With COMMAND_LIMIT at 2, the third call of
     * the same type inside one window is refused.
     */
    private static final int COMMAND_INTERVAL_MS = 1000;
    
    private static final int MIN_SDK_SKIP_PERMISSION_REQUEST = 32;
    
    // --- Limits for setPushTime validation ---
    private static final int MAX_MINUTE = 59;
    
    /**
     * Upper bound for endHour in setPushTime; because startHour may not exceed endHour, it bounds
     * startHour too.
     */
    private static final int MAX_HOUR = 23;
    
    private static final int HOURS_PER_DAY = 24;
    
    // Tag used in log statements
    private static final String LOG_TAG = "LI1l\u4e28LL";
    
    // Command handling constants
    private static final String ACTION_NOTIFICATION_ADVANCE = "com.heytap.mcs.action.NOTIFICATION_ADVANCE";
    
    /**
     * Bundle key under which permissionCallback travels as a binder in the permission-request
     * intent.
     */
    private static final String KEY_RESULT_CALLBACK = "result_callback";
    
    /**
     * JSON key read by getMiniProgramPkg; its value is passed to onError and onUnRegister
     * callbacks.
     */
    public static final String KEY_MINI_PROGRAM_PKG = "miniProgramPkg";
    
    /**
     * Intent extra holding the integer command type, for example 12289 from registerWithExtras.
     */
    private static final String KEY_TYPE = "type";
    
    /**
     * Intent extra holding a JSON string that buildIntent assembles from this app's version name
     * and code plus every key of the caller's JSON.
     */
    private static final String KEY_EXTRA = "extra";
    
    /**
     * Intent extra carrying this app's own package name.
     */
    private static final String KEY_APP_PACKAGE = "appPackage";
    
    private static final String KEY_VERSION_NAME = "versionName";
    
    private static final String KEY_VERSION_CODE = "versionCode";
    
    /**
     * Meta-data key that isPushSupportedInner reads as a boolean from the target package.
     */
    private static final String KEY_SUPPORT_OPEN_PUSH = "supportOpenPush";
    
    /**
     * True when the cached package name came from fetchMcsPackageName rather than the
     * DEFAULT_PACKAGE_CODES fallback. It is set together with cachedMcsPackageName, and
     * getPushAction uses it to pick the action.
     */
    private static boolean hasMcsPackage;
    /**
     * Static cache shared by all callers; null means not resolved yet, and once set it is never
     * recomputed in this class.
     */
    private static String cachedMcsPackageName;
    /**
     * Filled by getPushAction on first use; TextUtils.isEmpty is the test for not yet filled.
     */
    private static String cachedPushAction = "";
    
    /**
     * Counts constructions so the constructor can refuse a second instance; it is only touched
     * under the PushService class lock.
     */
    private static int instanceCount = 0;
    
    /**
     * Filled in the constructor and handed out unchanged by getMessageHandlers.
     */
    private List<MessageHandler> messageHandlers;
    
    /**
     * Filled in the constructor and handed out unchanged by getCommandHandlers.
     */
    private List<CommandHandler> commandHandlers;
    
    /**
     * Set by registerWithExtras, resetRegistration or setRegisterCallback. It receives register
     * results, the -2 reports when the service is not ready, and api_call_too_frequently errors.
     */
    private ICallBackResultService registerCallback;
    
    /**
     * Stored by queryAppNotificationSwitch only when a Context exists.
     */
    private IGetAppNotificationCallBackService queryNotificationCallback;
    
    /**
     * Stored by setAppNotificationCallback and setAppNotificationCallbackAsync only when a Context
     * exists.
     */
    private ISetAppNotificationCallBackService setNotificationCallback;
    
    /**
     * Application context; null until an initializing call, and most commands refuse to run while
     * it is null.
     */
    private Context context;
    
    /**
     * Throttle state keyed by command type; an entry is created on a type's first use and is never
     * removed here.
     */
    private ConcurrentHashMap<Integer, CommandLimitBean> commandLimits;
    
    /**
     * Sent as the appKey extra with every command; null until registerWithExtras,
     * setAppCredentials or resetRegistration sets it.
     */
    private String appKey;
    
    /**
     * Sent as the appSecret extra with every command; it is set by the same calls as appKey.
     */
    private String appSecret;
    
    /**
     * Changed only through setRegisterId; isReady needs it non-null, and buildIntent sends it as
     * registerID.
     */
    private String registerId = null;
    
    /**
     * Limits the push_register statistic event to the first registerWithExtras call that passes
     * the context and network checks.
     */
    private boolean firstRegister = true;
    
    /**
     * Only the creation in InstanceHolder is meant to succeed; any second call throws
     * RuntimeException.
     */
    private PushService() {
        // The check and the increment share one lock, so two threads cannot both see a count of
        // zero.
        synchronized (PushService.class) {
            if (instanceCount > 0) {
                throw new RuntimeException("PushService can't create again!");
            }
            instanceCount += 1;
        }
        // The list order is SdkMessageHandler, then NotificationMessageHandler, matching the order
        // of the add calls.
        messageHandlers = new ArrayList<MessageHandler>();
        addMessageHandler(new SdkMessageHandler());
        addMessageHandler(new NotificationMessageHandler());
        commandHandlers = new ArrayList<CommandHandler>();
        addCommandHandler(new RegisterCommandHandler());
        addCommandHandler(new PushCommandHandler());
        commandLimits = new ConcurrentHashMap<Integer, CommandLimitBean>();
    }
    
    /**
     * On API 23 and above, checks the first app task when it reports a top activity; in every
     * other case it falls back to getRunningTasks(1). Returns false when no task is listed.
     */
    private boolean isActivityOnTop(Activity activity) {
        ActivityManager mActivityManager = null;
        mActivityManager = (ActivityManager) activity.getSystemService("activity");
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = null;
            tasks = mActivityManager.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                ActivityManager.AppTask appTask = null;
                appTask = tasks.get(0);
                if (Build.VERSION.SDK_INT >= 23 && appTask.getTaskInfo().topActivity != null) {
                    // Compares class names only, so any instance of the same activity class at the
                    // top counts as this one.
                    return activity.getClass().getName().equals(appTask.getTaskInfo().topActivity.getClassName());
                }
            }
        }
        
        // getRunningTasks is deprecated, and on newer platforms it reports only the caller's own
        // tasks.
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
            return activity.getClass().getName().equals(taskInfo.topActivity.getClassName());
        }
        return false;
    }
    
    @Deprecated
    private static void reportAppStart(Context base) {
        // Records an app_start MessageStat for the given context's package through
        // StatisticsReporter.
        StatisticsReporter.report(base, new MessageStat(base.getPackageName(), "app_start", null));
    }
    
    private boolean hasRegisterId() {
        return registerId != null;
    }
    
    /**
     * 添加命令回调。
     *
     * @param commandHandler 命令回调对象。
     */
    private synchronized void addCommandHandler(CommandHandler commandHandler) {
        // Null handlers are skipped without error; the method locks the instance, as
        // addMessageHandler does.
        if (commandHandler != null) {
            commandHandlers.add(commandHandler);
        }
    }
    
    /**
     * Static accessor for the instance's context field, which is null before initialization.
     */
    public static Context getContextOf(PushService instance) {
        return instance.context;
    }
    
    /**
     * 获取当前应用的超限信息。 判断是否已经有对应的Mcs命令的超限信息 1. 有，则说明有其他动作执行过； 判断当前动作和上一次动作执行的时间间隔是否小于1000ms 1） 是，则说明多次执行，更新统计个数加1； 2） 否，则说明是重新开始计时，更新统计个数赋值1； 2. 没有，则说明该动作是第一次执行，创建一个新的统计类添加到Map.
     */
    private CommandLimitBean getCommandLimit(int code) {
        CommandLimitBean appLimitBean;
        // The window start is reset only after it has expired, so the window runs from the first
        // call of a burst, not from the previous call. Calls at 0, 400 and 900 ms give counts 1, 2
        // and 3; a call at 1100 ms resets the count to 1.
        if (commandLimits.containsKey(code)) {
            appLimitBean = commandLimits.get(code);
            if (isLimitExpired(appLimitBean)) {
                appLimitBean.setCount(1);
                appLimitBean.setTime(System.currentTimeMillis());
                PushLogger.logDebug("addCommandToMap : appLimitBean.setCount(1)");
            } else {
                appLimitBean.setCount(appLimitBean.getCount() + 1);
                PushLogger.logDebug("addCommandToMap :appLimitBean.getCount() + 1");
            }
        } else {
            // The first call of a type opens a window with count 1 starting now.
            appLimitBean = new CommandLimitBean(System.currentTimeMillis(), 1);
            commandLimits.put(code, appLimitBean);
            
            PushLogger.logDebug("addCommandToMap :appBean is null");
        }
        return appLimitBean;
    }
    
    /**
     * 添加传输命令到消息队列。
     *
     * @param messageHandler 消息队列传输命令回调。
     */
    private synchronized void addMessageHandler(MessageHandler messageHandler) {
        if (messageHandler != null) {
            messageHandlers.add(messageHandler);
        }
    }
    
    /**
     * Queries need both a Context and a register id, whereas register and unregister check only
     * the Context.
     */
    private boolean isReady() {
        return hasContext() && hasRegisterId();
    }
    
    /**
     * 判断是否需要更新时间。 如果相差时间超过1000毫秒则返回true，否则返回false
     *
     * @param appLimitBean CommandLimitBean类型，判断是否超时的实体类
     * @return 参数true表示更新时间；false表示不更新时间
     */
    private boolean isLimitExpired(CommandLimitBean appLimitBean) {
        long lastTime = appLimitBean.getTime();
        long currentTime = System.currentTimeMillis();
        PushLogger.logDebug("checkTimeNeedUpdate : lastedTime " + lastTime + " currentTime:" + currentTime);
        // Strictly greater, so a call exactly 1000 ms after the window start still counts in the
        // old window.
        return currentTime - lastTime > COMMAND_INTERVAL_MS;
    }
    
    /**
     * The holder class is initialized on the first call, and JVM class initialization makes that
     * single creation thread-safe.
     */
    public static PushService getInstance() {
        return InstanceHolder.getInstance();
    }
    
    /**
     * Builds the command intent for the target package; it reads context and so needs it non-null.
     */
    private Intent buildIntent(int type, String content, JSONObject jsonObj) {
        Intent commandIntent = new Intent();
        // Both action and package come from the static caches and are resolved on first use.
        commandIntent.setAction(getPushAction(context));
        commandIntent.setPackage(getMcsPackageName(context));
        commandIntent.putExtra(KEY_TYPE, type);
        JSONObject extraParams = new JSONObject();
        try {
            String appVersionName = PackageUtils2.getVersionName(this.context, this.context.getPackageName());
            extraParams.putOpt(KEY_VERSION_NAME, appVersionName);
            int appVersionCode = PackageUtils2.getVersionCode(this.context, this.context.getPackageName());
            extraParams.putOpt(KEY_VERSION_CODE, appVersionCode);
            if (jsonObj != null) {
                // Caller keys are copied after the version values, so a caller key named
                // versionName or versionCode replaces this app's own value.
                Iterator<String> keyIterator = jsonObj.keys();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    Object value = jsonObj.get(key);
                    extraParams.putOpt(key, value);
                }
            }
        } catch (Exception e) {
        } finally {
            commandIntent.putExtra(KEY_EXTRA, extraParams.toString());
        }
        // Empty for most commands. setPushTime passes its time-window JSON, and
        // setPushSwitchWithExtras passes the switch value as text.
        commandIntent.putExtra("params", content);
        commandIntent.putExtra(KEY_APP_PACKAGE, this.context.getPackageName());
        commandIntent.putExtra("appKey", appKey);
        commandIntent.putExtra("appSecret", appSecret);
        commandIntent.putExtra("registerID", registerId);
        commandIntent.putExtra("sdkVersion", getSdkVersion());
        // getUserId returns 0 whenever its reflective call fails.
        commandIntent.putExtra("userIdentifier", getUserId(context));
        return commandIntent;
    }
    
    /**
     * Returns the preferred package on API 24 and above only, which getPackageUid(String, int)
     * needs. The package must be installed and either flagged as a system app, or its uid, mapped
     * through UserIdUtils with the calling user id, must equal the uid of the android package.
     * Every other outcome, including any exception, yields null.
     */
    private String fetchMcsPackageName(Context context) {
        PushLogger.logInfo(LOG_TAG, "getMcsPackageNameInner -- ");
        String packageName = null;
        if (Build.VERSION.SDK_INT >= 24) {
            PackageManager pm = context.getPackageManager();
            try {
                String targetPackageName = PackageUtils2.decodeCodes(PREFERRED_PACKAGE_CODES);
                ApplicationInfo appInfo = pm.getApplicationInfo(targetPackageName, 0);
                if (appInfo != null) {
                    boolean isSystemApp = false;
                    int flags = appInfo.flags;
                    // Bit 1 is ApplicationInfo.FLAG_SYSTEM.
                    int flagSystemBit = 1;
                    if ((flags & flagSystemBit) == flagSystemBit) {
                        isSystemApp = true;
                    }
                    int systemUid = pm.getPackageUid("android", 0);
                    int appUid = appInfo.uid;
                    int currentUserId = UserIdUtils.getCallingUserId();
                    boolean isSystemUid = UserIdUtils.getUid(appUid, currentUserId) == systemUid;
                    if (isSystemApp || isSystemUid) {
                        packageName = targetPackageName;
                    }
                    PushLogger.logInfo(LOG_TAG, "getMcsPackageNameInner packageUid = "
                            + appUid + ", systemUid = " + systemUid + ", userId = "
                            + currentUserId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                PushLogger.logError(LOG_TAG, "NameNotFoundException in get mcs package name:"
                        + e.getMessage());
            } catch (Exception e) {
                PushLogger.logError(LOG_TAG, "Error in get mcs package name:" + e.getMessage());
            } catch (Throwable throwable) {
            }
        }
        return packageName;
    }
    
    public static int getSdkVersionCode() {
        return 3502;
    }
    
    /**
     * Hard-coded SDK version sent as the sdkVersion extra with every command.
     */
    public static String getSdkVersion() {
        return "3.5.2";
    }
    
    /**
     * Calls Context.getUserId by reflection because it is not public API; any failure, including a
     * null context, yields 0.
     */
    private int getUserId(Context context2) {
        int userId = 0;
        try {
            userId = ((Integer) Context.class.getMethod("getUserId").invoke(context2)).intValue();
        } catch (Exception e) {
            return 0;
        }
        return userId;
    }
    
    /**
     * Sets context when empty, so this check also initializes the service. It then needs the
     * target package installed at version 1019 or higher, and only then reads its supportOpenPush
     * meta-data.
     */
    private boolean isPushSupportedInner(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        String packageName = getMcsPackageName(this.context);
        boolean supported = false;
        if (PackageUtils2.isPackageInstalled(this.context, packageName) && PackageUtils2.getVersionCode(this.context, packageName) >= MIN_PUSH_VERSION_CODE) {
            supported = PackageUtils2.hasMetaBoolean(this.context, packageName, KEY_SUPPORT_OPEN_PUSH);
        }
        PushLogger.logInfo(LOG_TAG, "isSupportPushInner -- " + supported);
        return supported;
    }
    
    /**
     * Sends a command with empty params text.
     */
    private void sendCommand(int commandType, JSONObject jsonObj) {
        dispatchCommand(commandType, "", jsonObj);
    }
    
    /**
     * A throttled command is dropped and reported to registerCallback as api_call_too_frequently,
     * with the code from toErrorCode. Otherwise the intent is sent with startService.
     */
    private void dispatchCommand(int type, String content, JSONObject jsonObj) {
        // Checking the throttle also counts this call, so refused calls keep raising the count
        // within the window.
        if (isCommandThrottled(type)) {
            if (registerCallback != null) {
                String miniProgramPkg = getMiniProgramPkg(jsonObj);
                registerCallback.onError(toErrorCode(type), "api_call_too_frequently", context.getPackageName(), miniProgramPkg);
            }
            return;
        }
        try {
            Intent commandIntent = buildIntent(type, content, jsonObj);
            // startService can throw, for example under background-start limits; any exception
            // here is only logged and no callback is told.
            context.startService(commandIntent);
        } catch (Exception e) {
            PushLogger.logWarn("startMcsService--Exception" + e.getMessage());
            return;
        }
    }
    
    @Override
    public void setPushSwitch(int switchValue) {
        // Sends 12307 with the switch value converted to text as params.
        setPushSwitchWithExtras(switchValue, null);
    }
    
    @Override
    public void requestPushStatus(JSONObject jsonObj) {
        if (isReady()) {
            sendCommand(12299, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void requestNotificationSwitch() {
        setNotificationSwitch(null);
    }
    
    /**
     * Returns at once on API 32 or higher. Otherwise it needs only a Context and sends 12313 over
     * a bound connection instead of startService.
     */
    @Override
    public void requestNotificationPermission2() {
        if (Build.VERSION.SDK_INT >= 32) {
            PushLogger.logInfo(LOG_TAG, "requestNotificationPermission() will return due to " + "Android T device , current device Android SDK version code is :"
                    + Build.VERSION.SDK_INT);
            return;
        }
        if (hasContext()) {
            bindAndSendCommand(12313);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void getNotificationStatus() {
        getNotificationStatusWithExtras(null);
    }
    
    @Override
    public void register(Context context, String appKey, String appSecret, ICallBackResultService callbackResult) {
        registerWithExtras(context, appKey, appSecret, null, callbackResult);
    }
    
    private PermissionCallbackListener permissionCallback = new PermissionCallbackListener();
    
    /**
     * Binder callback handed to the permission activity. It admits one pending request at a time
     * and refuses new ones for 2000 ms unless a result or clearCallback arrives first. It forwards
     * a result once, then drops the callback.
     */
    public static final class PermissionCallbackListener
            extends PermissionStub.Callback {
        private static final long TIMEOUT_MS = 2000L;
        
        private long lastRequestTime = 0L;
        
        private INotificationPermissionCallback pendingCallback;
        
        /**
         * A request at 10000 ms blocks one at 11500 ms (elapsed 1500), but admits one at 12100 ms.
         * A reset time of 0 admits any request once the device has been up more than 2 s.
         */
        private boolean isWithinTimeout() {
            long elapsed = SystemClock.elapsedRealtime() - lastRequestTime;
            return elapsed <= TIMEOUT_MS;
        }
        
        private void markRequestTime() {
            lastRequestTime = SystemClock.elapsedRealtime();
        }
        
        private void resetRequestTime() {
            lastRequestTime = 0L;
        }
        
        public void clearCallback() {
            resetRequestTime();
            pendingCallback = null;
        }
        
        /**
         * Admitting a request replaces any earlier pending callback, and that earlier callback
         * then receives no result.
         */
        public boolean tryAcquire(INotificationPermissionCallback callback) {
            if (isWithinTimeout()) {
                return false;
            }
            markRequestTime();
            pendingCallback = callback;
            return true;
        }
        
        @Override
        public void onFail(int errorCode, String errorMsg) {
            // Resetting the time first lets the next request through at once instead of waiting
            // out the 2000 ms window.
            resetRequestTime();
            if (pendingCallback != null) {
                pendingCallback.onFail(errorCode, errorMsg);
            }
            pendingCallback = null;
        }
        
        @Override
        public void onSuccess() {
            resetRequestTime();
            if (pendingCallback != null) {
                pendingCallback.onSuccess();
            }
            pendingCallback = null;
        }
    }
    
    @Override
    public void clearPermissionCallback() {
        // Also resets the request time, so a new permission request is admitted immediately.
        permissionCallback.clearCallback();
    }
    
    @Override
    public String getRegisterId() {
        return registerId;
    }
    
    @Override
    public void setRegisterId(String registerId) {
        // The only setter for registerId; isReady and the registerID intent extra depend on it.
        this.registerId = registerId;
    }
    
    @Override
    public void getNotificationTime(JSONObject jsonObj) {
        if (isReady()) {
            // Query command 12310; without a register id it only logs.
            sendCommand(12310, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void setPushSwitchWithExtras(int switchValue, JSONObject jsonObj) {
        if (isReady()) {
            // Sends 12307 with the switch value converted to text as params, and jsonObj merged
            // into the extras.
            dispatchCommand(12307, "" + switchValue, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void unregister(JSONObject jsonObj) {
        // Needs only a Context. Without one, onUnRegister gets -2 along with the miniProgramPkg
        // value from the JSON.
        if (hasContext()) {
            sendCommand(12290, jsonObj);
        } else if (getRegisterCallback() != null) {
            String miniProgramPkg = getMiniProgramPkg(jsonObj);
            getRegisterCallback().onUnRegister(-2, null, miniProgramPkg);
        }
    }
    
    @Override
    public void setAppNotificationCallback(ISetAppNotificationCallBackService callback) {
        // The callback is stored only when a Context exists. Otherwise the new callback is not
        // kept, and the previously stored one, if any, receives -2.
        if (hasContext()) {
            setNotificationCallback = callback;
            sendCommand(12316, null);
        } else {
            if (setNotificationCallback != null) {
                setNotificationCallback.onSetAppNotificationSwitch(-2);
            }
        }
    }
    
    @Override
    public void unregisterPush() {
        unregister(null);
    }
    
    @Override
    public void getAppNotificationSwitch(JSONObject jsonObj) {
        // Command 12319 has no case in toErrorCode, so a throttled call reports error code 0.
        if (isReady()) {
            sendCommand(12319, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void queryAppNotificationSwitch(IGetAppNotificationCallBackService callback) {
        // The callback is stored only when a Context exists. Otherwise the previously stored
        // callback, if any, receives -2 and a status of 0.
        if (hasContext()) {
            queryNotificationCallback = callback;
            sendCommand(12318, null);
        } else {
            if (queryNotificationCallback != null) {
                queryNotificationCallback.onGetAppNotificationSwitch(-2, 0);
            }
        }
    }
    
    @Override
    public void getNotificationStatusWithExtras(JSONObject jsonObj) {
        // When not ready, the register callback, if any, receives -2 and a status of 0 instead of
        // a log line.
        if (isReady()) {
            sendCommand(12309, jsonObj);
        } else {
            if (getRegisterCallback() != null) {
                getRegisterCallback().onGetNotificationStatus(-2, 0);
            }
        }
    }
    
    @Override
    public void requestPushStatusDefault() {
        requestPushStatus(null);
    }
    
    @Override
    public void setNotificationSwitch(JSONObject jsonObj) {
        // Needs only a Context, not a register id.
        if (hasContext()) {
            sendCommand(12311, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void getPushDefault() {
        getPushStatusWithExtras(null);
    }
    
    @Override
    public void setPushTime(List<Integer> weekDays, int startHour, int startMinute, int endHour, int endMinute, JSONObject jsonObj) {
        if (isReady()) {
            // The end must not come before the start as a time of day: minutes are compared only
            // within the same hour, so 9:50 to 10:10 passes. startHour has no upper bound of its
            // own, but endHour >= startHour with endHour <= 23 keeps it within 0..23; both minutes
            // must be within 0..59. A null or empty weekDays list also throws,
            // but only once registered; before that the caller gets onSetPushTime(-2) instead of
            // an exception.
            if (weekDays == null || weekDays.size() <= 0 || startHour < 0 || startMinute < 0 || endHour < startHour || endHour > MAX_HOUR || startMinute > MAX_MINUTE || (endHour == startHour && endMinute < startMinute) || endMinute > MAX_MINUTE) {
                throw new IllegalArgumentException("params are not all right," + "please check params");
            } else {
                try {
                    JSONObject param = new JSONObject();
                    param.put("weekDays", WeekDaysUtils.formatWeekDays(weekDays));
                    // For 8:30 to 21:00, the params text holds startHour 8, startMin 30, endHour
                    // 21 and endMin 0.
                    param.put("startHour", startHour);
                    param.put("startMin", startMinute);
                    param.put("endHour", endHour);
                    param.put("endMin", endMinute);
                    // Sends 12298 through the throttle; the time window becomes params, and
                    // jsonObj is merged into the extras.
                    dispatchCommand(12298, param.toString(), jsonObj);
                    return;
                } catch (JSONException e) {
                    PushLogger.logError("mcssdk---", e.getLocalizedMessage());
                    return;
                }
            }
        } else {
            if (getRegisterCallback() != null) {
                getRegisterCallback().onSetPushTime(-2, "please call the register first!");
            }
        }
    }
    
    @Override
    public void getPushTime() {
        getPushTimeWithExtras(null);
    }
    
    @Override
    public void registerPushDefault() {
        registerPush(null);
    }
    
    @Override
    public void setPushTimeDefault(List<Integer> weekDays, int startHour, int startMinute, int endHour, int endMinute) {
        setPushTime(weekDays, startHour, startMinute, endHour, endMinute, null);
    }
    
    @Override
    public void getPushTimeWithExtras(JSONObject jsonObj) {
        if (isReady()) {
            sendCommand(12300, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    @Override
    public void getPushStatusWithExtras(JSONObject jsonObj) {
        if (isReady()) {
            sendCommand(12308, jsonObj);
        } else {
            PushLogger.logError("mcssdk---", "please call the register first!");
        }
    }
    
    /**
     * 注册接口。
     *
     * @param context2         应用上下文对象。
     * @param appKey2          开放平台申请的AppKey。
     * @param appSecret2       开发平台申请的AppSecret。
     * @param jsonObj          注册扩展参数。
     * @param callbackResult   注册反馈对象。
     */
    @Override
    public void registerWithExtras(Context context2, String appKey2, String appSecret2, JSONObject jsonObj, ICallBackResultService callbackResult) {
        
        // 注册接口增加context判空操作
        if (context2 == null) {
            // A null context is reported as -2 before anything is stored, so earlier credentials
            // and callbacks stay.
            if (callbackResult != null) {
                callbackResult.onRegister(-2, null, null, null);
            }
            return;
        }
        
        // 判空操作，若已经进行初始化，则不会重新赋值Context
        if (context == null) {
            // Only the first context is kept; later calls with another context still send through
            // the first application context.
            this.context = context2.getApplicationContext();
        }
        
        // Network is checked before credentials and callback are stored, so on failure only this
        // callbackResult hears -2 and the previous state stays.
        boolean isNetworkAvailable = PackageUtils2.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            if (callbackResult != null) {
                callbackResult.onRegister(-2, null, null, null);
            }
            return;
        }
        
        if (firstRegister) {
            PushLogger.logInfo("registerAction:", "Will static push_register event :");
            StatisticUtils.statisticEvent(context, "push_register");
            firstRegister = false;
        }
        
        appKey = appKey2;
        appSecret = appSecret2;
        registerCallback = callbackResult;
        // The caller's own JSON object is changed: appVersionCode and appVersionName are added to
        // it.
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }
        try {
            jsonObj.putOpt("appVersionCode", PackageUtils2.getAppVersionCode(context2));
            jsonObj.putOpt("appVersionName", PackageUtils2.getAppVersionName(context2));
        } catch (JSONException e) {
            PushLogger.logWarn("register-Exception:" + e.getMessage());
        }
        // Register is not exempt from throttling, so a third register inside one window is refused
        // with error code -1.
        sendCommand(12289, jsonObj);
    }
    
    @Override
    public void registerPush(JSONObject jsonObj) {
        // Re-sends 12289 with the stored credentials; unlike registerWithExtras, it does no
        // network check.
        if (hasContext()) {
            sendCommand(12289, jsonObj);
        } else {
            if (getRegisterCallback() != null) {
                getRegisterCallback().onRegister(-2, null, null, null);
            }
        }
    }
    
    @Override
    public void setAppNotificationCallbackAsync(ISetAppNotificationCallBackService callback) {
        if (hasContext()) {
            setNotificationCallback = callback;
            sendCommand(12317, null);
        } else {
            // The -2 result is given only when a register callback also exists; the new callback
            // is not stored.
            if (getRegisterCallback() != null && setNotificationCallback != null) {
                setNotificationCallback.onSetAppNotificationSwitch(-2);
            }
        }
    }
    
    @Override
    public void requestNotificationPermissionForResult(Activity activity, INotificationPermissionCallback callback, int requestCode) {
        // Checks run in this order: null activity gives 2000, throttled gives 2004, not on top
        // gives 2001, already granted gives 2002, another request pending gives 2003 and launch
        // failure gives 2005. On success the result arrives later through permissionCallback.
        if (activity == null) {
            if (callback != null) {
                callback.onFail(2000, null);
            }
            return;
        }
        // 12320 is counted in commandLimits like any other type, so a third request inside one
        // window gets 2004 even before the on-top check.
        if (isCommandThrottled(12320)) {
            if (callback != null) {
                callback.onFail(2004, null);
            }
        } else if (!isActivityOnTop(activity)) {
            if (callback != null) {
                callback.onFail(2001, null);
            }
        } else {
            // Checks this process's own pid and uid, so it answers whether this app already holds
            // the permission.
            int permissionState = activity.checkPermission("android.permission.POST_NOTIFICATIONS", android.os.Process.myPid(), android.os.Process.myUid());
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onFail(2002, null);
                }
            } else {
                if (permissionCallback.tryAcquire(callback)) {
                    Intent commandIntent = new Intent();
                    commandIntent.setAction(ACTION_NOTIFICATION_ADVANCE);
                    commandIntent.setPackage(getMcsPackageName(activity));
                    Bundle extras = new Bundle();
                    // The binder rides in the extras so the launched activity can call onSuccess
                    // or onFail back on permissionCallback.
                    extras.putBinder(KEY_RESULT_CALLBACK, permissionCallback);
                    commandIntent.putExtras(extras);
                    // Reads the stored context rather than the activity; with no stored context,
                    // getUserId sends 0.
                    commandIntent.putExtra("userIdentifier", getUserId(context));
                    try {
                        activity.startActivityForResult(commandIntent, requestCode);
                    } catch (ActivityNotFoundException e) {
                        // Clearing stops this failed launch from blocking the next request for
                        // 2000 ms.
                        permissionCallback.clearCallback();
                        if (callback != null) {
                            callback.onFail(2005, null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(2003, null);
                    }
                }
            }
        }
    }
    
    @Override
    public void getNotificationTimeDefault() {
        getNotificationTime(null);
    }
    
    /**
     * Binds to the target service instead of calling startService. The intent extras are sent
     * through PushBinderStub, then the connection is unbound after one send. If binding never
     * connects, nothing is reported.
     */
    public void bindAndSendCommand(final int type) {
        if (isCommandThrottled(type)) {
            if (registerCallback != null) {
                // An empty miniProgramPkg is passed because this path has no JSON.
                registerCallback.onError(toErrorCode(type), "api_call_too_frequently", context.getPackageName(), "");
            }
            return;
        }
        final Intent commandIntent = buildIntent(type, "", null);
        ServiceConnection connection = new ServiceConnection() {
            
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Bundle options = new Bundle();
                // Copies the extras built before binding, so they reflect the credentials and
                // register id at call time, not at connection time.
                options.putAll(commandIntent.getExtras());
                try {
                    PushBinderStub.Stub.asInterface(service).sendCommand(options);
                } catch (Exception e) {
                    PushLogger.logDebug("bindMcsService exception:" + e);
                }
                // Unbinding inside onServiceConnected makes the connection one-shot; it runs even
                // when sendCommand failed.
                context.unbindService(this);
            }
            
            @Override
            public void onServiceDisconnected(ComponentName name) {
                
            }
        };
        context.bindService(commandIntent, connection, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * Every call counts, but types 12291 and 12312 are never refused. For any other type, the
     * third call within 1000 ms returns true because its count 3 exceeds 2.
     */
    public boolean isCommandThrottled(int commandType) {
        CommandLimitBean limiter = getCommandLimit(commandType);
        boolean limitReached = limiter.getCount() > COMMAND_LIMIT;
        return commandType != 12291 && commandType != 12312 && limitReached;
    }
    
    public Context getContext() {
        return context;
    }
    
    /**
     * Returns the live map, so changes made through it affect throttling.
     */
    public Map<Integer, CommandLimitBean> getCommandLimits() {
        return commandLimits;
    }
    
    /**
     * Types without a case, such as 12319 or 12320, map to 0.
     */
    public int toErrorCode(int commandId) {
        int errorCode = 0;
        switch (commandId) {
            case 12289:
                errorCode = -1;
                break;
            case 12290:
                errorCode = -2;
                break;
            case 12291:
                errorCode = -14;
                break;
            case 12298:
                errorCode = -11;
                break;
            case 12299:
                errorCode = -3;
                break;
            case 12300:
                errorCode = -4;
                break;
            case 12306:
                errorCode = -10;
                break;
            case 12307:
                errorCode = -6;
                break;
            case 12308:
                errorCode = -7;
                break;
            case 12309:
                errorCode = -5;
                break;
            case 12310:
                errorCode = -8;
                break;
            case 12311:
                errorCode = -9;
                break;
            case 12312:
                errorCode = -13;
                break;
            case 12313:
                errorCode = -12;
                break;
            case 12316:
                errorCode = -15;
                break;
            case 12317:
                errorCode = -16;
                break;
            case 12318:
                errorCode = -17;
                break;
            default:
                errorCode = 0;
                break;
        }
        return errorCode;
    }
    
    public String getMiniProgramPkg(JSONObject jsonObj) {
        if (jsonObj == null) {
            return "";
        } else {
            String pkg;
            try {
                // optString returns an empty string when the key is absent.
                pkg = jsonObj.optString(KEY_MINI_PROGRAM_PKG);
            } catch (Exception e) {
                PushLogger.logDebug("Error happened in getMiniProgramPkgFromJSON() :"
                        + e.getMessage());
                pkg = "";
            }
            return pkg;
        }
    }
    
    /**
     * 获取消息队列传输命令回调集合。
     *
     * @return 消息队列传输回调集合
     */
    public List<MessageHandler> getMessageHandlers() {
        // Returns the live list, not a copy.
        return messageHandlers;
    }
    
    /**
     * 获取命令回调集合。
     *
     * @return 命令回调集合
     */
    public List<CommandHandler> getCommandHandlers() {
        // Returns the live list, not a copy.
        return commandHandlers;
    }
    
    /**
     * 获取注册反馈对象。
     *
     * @return 注册反馈对象。
     */
    public ICallBackResultService getRegisterCallback() {
        return this.registerCallback;
    }
    
    public IGetAppNotificationCallBackService getQueryNotificationCallback() {
        return this.queryNotificationCallback;
    }
    
    public ISetAppNotificationCallBackService getSetNotificationCallback() {
        return this.setNotificationCallback;
    }
    
    /**
     * 是否已经设置上下文对象。
     *
     * @return true，已有上下文对象；false，尚未设置上下文对象。
     */
    private boolean hasContext() {
        return context != null;
    }
    
    /**
     * 根据上下文获取推送状态
     */
    public void getPushStatus() {
        // Sends 12306; when not ready, the register callback, if any, receives -2 and a status of
        // 0.
        if (isReady()) {
            sendCommand(12306, null);
        } else {
            if (getRegisterCallback() != null) {
                getRegisterCallback().onGetPushStatus(-2, 0);
            }
        }
    }
    
    /**
     * 获取推送服务应用的版本号。
     *
     * @return 推送服务应用的版本号。
     */
    public int getAppVersionCode() {
        if (hasContext()) {
            // Uses the cached package name, which is the fallback name when fetchMcsPackageName
            // found nothing.
            return PackageUtils2.getVersionCode(context, getMcsPackageName(context));
        }
        return 0;
    }
    
    /**
     * 获取推送服务应用的版本名称。
     *
     * @return 推送服务应用的版本名称。
     */
    public String getAppVersionName() {
        if (hasContext()) {
            return PackageUtils2.getVersionName(context, getMcsPackageName(context));
        }
        return "";
    }
    
    public String getPushAction(Context context) {
        // This call fills in cachedMcsPackageName and hasMcsPackage through getMcsPackageName when
        // the cache is still empty.
        if (cachedMcsPackageName == null) {
            getMcsPackageName(context);
        }
        if (hasMcsPackage) {
            if (TextUtils.isEmpty(cachedPushAction)) {
                cachedPushAction = new String(CodecUtils.decode(ENCODED_PUSH_ACTION));
            }
            return cachedPushAction;
        }
        // Not cached, so it is decoded again on every call that reaches here.
        return PackageUtils2.decodeCodes(FALLBACK_ACTION_CODES);
    }
    
    public String getMcsPackageName(Context context) {
        // Resolved once per process; later calls return the cached value whatever context is
        // passed.
        if (cachedMcsPackageName == null) {
            String dynamicName = fetchMcsPackageName(context);
            if (dynamicName == null) {
                cachedMcsPackageName = PackageUtils2.decodeCodes(DEFAULT_PACKAGE_CODES);
                hasMcsPackage = false;
            } else {
                cachedMcsPackageName = dynamicName;
                hasMcsPackage = true;
            }
        }
        return cachedMcsPackageName;
    }
    
    /**
     * 获取集成push服务sdk的应用是否支持push功能
     */
    public boolean isPushSupported(Context context) {
        // Has the side effect of setting context when it is still null.
        return isPushSupportedInner(context);
    }
    
    /**
     * 设置app的key和secret
     * @param appKey2   开放平台申请的AppKey
     * @param appSecret2 开发平台申请的AppSecret
     */
    public void setAppCredentials(String appKey2, String appSecret2) {
        // Replaces the credentials sent with all later commands; no command is sent.
        appKey = appKey2;
        appSecret = appSecret2;
    }
    
    /**
     * 设置参数后注销push服务
     * @param context2   应用上下文对象
     * @param appKey2   开放平台申请的AppKey
     * @param appSecret2 开发平台申请的AppSecret
     * @param jsonObj  注销扩展参数
     * @param callbackResult 注册反馈对象
     */
    public void resetRegistration(Context context2, String appKey2, String appSecret2, JSONObject jsonObj, ICallBackResultService callbackResult) {
        appKey = appKey2;
        appSecret = appSecret2;
        // Unlike registerWithExtras, this replaces the context every time, and a null context2
        // throws NullPointerException.
        context = context2.getApplicationContext();
        registerCallback = callbackResult;
        // Sends unregister command 12290 through the throttle with the new credentials.
        unregister(jsonObj);
    }
    
    /**
     * 设置注册回调
     * @param callbackResult 注册反馈对象
     */
    public void setRegisterCallback(ICallBackResultService callbackResult) {
        this.registerCallback = callbackResult;
    }
    
    /**
     * 调试模式用来方便打印日志。
     *
     * @param context2 应用上下文对象。
     * @param isDebug 是否调试模式，true，打印日志。
     */
    public PushService setDebugMode(Context context2, boolean isDebug) {
        // Rejects null before touching any state. It returns this, so calls can be chained.
        if (context2 == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        initContext(context2);
        // Runs after initContext so PushInitializer receives the newly set application context.
        new PushInitializer().init(context);
        PushLogger.setDebugMode(isDebug);
        return this;
    }
    
    public void initContext(Context base) {
        // Always replaces the context, unlike registerWithExtras and isPushSupportedInner, which
        // keep the first one.
        context = base.getApplicationContext();
        // Same resolution as getMcsPackageName, except that it passes base rather than the
        // application context.
        if (cachedMcsPackageName == null) {
            String dynamicName = fetchMcsPackageName(base);
            if (dynamicName == null) {
                cachedMcsPackageName = PackageUtils2.decodeCodes(DEFAULT_PACKAGE_CODES);
                hasMcsPackage = false;
            } else {
                cachedMcsPackageName = dynamicName;
                hasMcsPackage = true;
            }
        }
    }
    
    /**
     * Holds the single instance so it is created lazily on first getInstance call.
     */
    public static class InstanceHolder {
        /**
         * Created during InstanceHolder class initialization; the constructor's count check
         * rejects any other construction.
         */
        private static final PushService instance = new PushService();
        
        private InstanceHolder() {
        }
        
        public static PushService getInstance() {
            return PushService.InstanceHolder.instance;
        }
    }
}
