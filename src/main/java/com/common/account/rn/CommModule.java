/*
 * Exposes native functions to React Native JavaScript under the module name ReactModule and sends
 * native events back to it. JS calls arrive through the @ReactMethod entry points. These read
 * platform state (user data, device and build constants, launch times), open native screens
 * through the router, or show native dialogs, and return results by Promise, Callback or a device
 * event. Events flow the other way through RCTDeviceEventEmitter as nativeCallRn or EventReminder.
 * The three package-private listener classes at the end carry the module and, where needed, a
 * promise into asynchronous native flows and settle them when those flows report back.
 */
package com.common.account.rn;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.melvezo.maojiuhui.MaoJiuHuiApplication;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.IMUnReadMsgManager;
import com.melvezo.maojiuhui.model.data.WXVO;
import com.melvezo.maojiuhui.util.EventUtil;
import com.melvezo.maojiuhui.util.WXPayUtil;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.utils.NetWorkUtils;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.StringUtil;
import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.activity.payment.ScanCodeActivity;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.activity.payment.ScanCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One instance is built per React context by CommPackage; reactContext is kept so methods can
 * reach JS modules to emit events.
 */
public class CommModule extends ReactContextBaseJavaModule {
    /**
     * getName returns this value, so JS reaches the module as NativeModules.ReactModule.
     */
    public static final String MODULE_NAME = "ReactModule";

    public static final String PATCH_IMGS_METHOD = "getPatchImgs";
    private ReactApplicationContext reactContext;
    /**
     * Public and static, so every module instance shares it; each getMobileList call overwrites
     * whatever an earlier call left here.
     */
    public static Promise pendingPromise = null;

    public static final String NATIVE_CALL_EVENT = "nativeCallRn";


    public CommModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }

    /**
     * Emits a plain string to JS listeners of nativeCallRn; ScanResultCallback uses it to deliver
     * scan text.
     */
    public void nativeCallRn(String content) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(CommModule.NATIVE_CALL_EVENT, content);
    }

    /* js 通过回调方式调用原生实现并获取返回值 */
    @ReactMethod
    public void rnCallNativeFromCallback(String content, Callback callback) {
        // Echoes the input after a fixed prefix, so "abc" comes back as that prefix followed by
        // "abc".
        callback.invoke("处理结果：" + content);
    }

    /* js 通过promise方式调用原生实现并获取返回值 */
    @ReactMethod
    public void rnCallNativeFromPromise(String content, Promise promise) {
        Log.e("---","adasdasda");
        promise.resolve("处理结果：" + content);
    }

    /**
     * Every value is taken when this method runs, so t, n, o and ip are snapshots, not live
     * readings; the short keys are what JS reads and must stay as they are.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("c", "Android");//平台
        constants.put("p", reactContext.getString(R.string.config_platform_id));
        constants.put("l", "erro");
        constants.put("t", TimeUtil.getServerTime());

        constants.put("n", NetWorkUtils.getNetworkTypeName(reactContext));
        constants.put("v", PackageUtils.getVerName(reactContext));
        constants.put("d", Build.MODEL);
        constants.put("s", Build.VERSION.RELEASE);
        // Width first, joined by the multiplication sign, for example 1080×1920.
        constants.put("r", DisplayUtil.getScreenWidth() + "×" + DisplayUtil.getScreenHeight());
        constants.put("httpUrl", RetrofitHelper.sharedInstance().getHttpsHost());

        constants.put("loggerUrl", PackageUtils.getAppMetaData(reactContext, "LOG_APP_URL") + "/app/save");
        constants.put("appKey", PackageUtils.getAppMetaData(reactContext, "API_APP_KEY"));
        constants.put("appSecret", PackageUtils.getAppMetaData(reactContext, "API_APP_SECRET"));

        // Traced: "mjhproduction" is not empty and contains "production" but not "staging", so the
        // production environment string is the one put.
        String versionType = "mjhproduction";
        if (StringUtil.isNotEmpty(versionType)) {
            if (versionType.contains("staging")) {
                constants.put("environment", reactContext.getString(com.lorravex.zl.R.string.config_environment_staging));
            } else if (versionType.contains("production")) {
                constants.put("environment", reactContext.getString(com.lorravex.zl.R.string.config_environment_production));
            }
        } else {
            constants.put("environment", reactContext.getString(com.lorravex.zl.R.string.config_environment_staging));
        }

        // The numeric version code, kept apart from v, which holds the version name.
        constants.put("version", PackageUtils.getVerCode(reactContext));
        // The o key is added only when READ_PHONE_STATE is granted and the operator string is
        // non-empty, so JS must handle o being absent.
        if (PermissionManager.permissionIsGranted(reactContext, Manifest.permission.READ_PHONE_STATE)) {
            String operators = com.common.account.util.NetWorkUtils.getOperators(reactContext);
            if (StringUtil.isNotEmpty(operators)) {
                constants.put("o", operators);
            }
        }
        constants.put("ip", NetWorkUtils.getIpAddress());
        return constants;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void updateFriendNotifiy(){
        IMUnReadMsgManager.sharedInstance().updateFriendNotifiy();
    }

    @ReactMethod
    public void updateChatList(){
        IMUnReadMsgManager.sharedInstance().updateChatList();
    }

    @ReactMethod
    public void delectFriendChat(String accid){
        IMUnReadMsgManager.sharedInstance().delectRecent(accid);
    }

    @ReactMethod
    public void getFriendChatWithAccid(String accid){
        // Opens a peer-to-peer chat session with the given accid on top of the activity currently
        // in front.
        NimUIKit.startP2PSession(getCurrentActivity(),accid);
    }

    /**
     * 功能： 分享数据到rn
     */
    public void sendEvent(Bundle bundle) {
        // Each bundle value is turned into text by concatenation with "", so the int 3 arrives as
        // "3" and a null value as "null". A null bundle sends nothing, and with no active catalyst
        // instance the event is dropped rather than queued.
        if (bundle != null) {
            final Set<String> strings = bundle.keySet();
            WritableMap map = Arguments.createMap();
            for (String key : strings) {
                map.putString(key, bundle.get(key) + "");
            }
            if (reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("EventReminder", map);
            }
        }
    }


    /**
     * Same EventReminder event as sendEvent, for callers that already hold a WritableMap; it is
     * dropped when no catalyst instance is active.
     */
    public void sendEventMap(WritableMap map) {
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("EventReminder", map);
        }
    }

    /**
     * 功能： 获取用户信息数据到rn
     */
    @ReactMethod
    public void getUserInfo(ReadableMap params, Promise promise) {
        // A refresh value of "1" asks UserManager to reload and settles in UserInfoCallback; any
        // other value answers from the cached user. Both paths resolve an empty map, never a
        // rejection, when logged out or when the user is null.
        if (StringUtil.isEqual(params.getString("refresh"), "1")) {
            if (UserManager.sharedInstance().isLogin() && UserManager.sharedInstance().user != null) {
                UserManager.sharedInstance().refreshUserInfo(new UserInfoCallback(this, promise));
            } else {
                promise.resolve(Arguments.createMap());
            }
        } else {
            if (UserManager.sharedInstance().isLogin() && UserManager.sharedInstance().user != null) {
                resolveMap(promise, UserManager.sharedInstance().user);
            } else {
                promise.resolve(Arguments.createMap());
            }
        }
    }

    @ReactMethod
    public void countInitTime(ReadableMap params) {
        // Runs at most once per launch: both start times must be non-zero, and both are zeroed at
        // the end, so later calls do nothing.
        if (MaoJiuHuiApplication.mainProcessStartTime != 0
                && MaoJiuHuiApplication.lastActiveTime != 0) {
            Log.i("testlog", "countInitTime调用时间 = " + TimeUtil.getTimeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            // startTime and endTime are epoch milliseconds sent as strings; Long.parseLong throws
            // NumberFormatException if either is not a number.
            String startTime = params.getString("startTime");
            String endTime = params.getString("endTime");
            String start = TimeUtil.getTimeFormat(Long.parseLong(startTime), "yyyy-MM-dd HH:mm:ss");
            String end = TimeUtil.getTimeFormat(Long.parseLong(endTime), "yyyy-MM-dd HH:mm:ss");
            Map<String, String> logParams = new HashMap<>();
            // Builds three lines: app_load and app_rn_load, each formatted with its raw millis in
            // brackets, then rn_load giving the JS start and end the same way, joined by " to ".
            String loadTimes = "app_load=" + TimeUtil.getTimeFormat(MaoJiuHuiApplication.mainProcessStartTime, "yyyy-MM-dd HH:mm:ss") + "(" + MaoJiuHuiApplication.mainProcessStartTime + ")" +
                    "\napp_rn_load=" + TimeUtil.getTimeFormat(MaoJiuHuiApplication.lastActiveTime, "yyyy-MM-dd HH:mm:ss") + "(" + MaoJiuHuiApplication.lastActiveTime + ")" +
                    "\nrn_load=" + start + "(" + startTime + ") to " + end + "(" + endTime + ")";
            logParams.put("page_load_time", loadTimes);
            Log.i("testlog", loadTimes);
            LogCollectorManager.sharedInstance().recordInfo("page_load_message", logParams);
            // Reset so the launch measurement is recorded only once.
            MaoJiuHuiApplication.mainProcessStartTime = 0;
            MaoJiuHuiApplication.lastActiveTime = 0;
        }
    }

    /**
     * RN调原生 获取本地通讯录
     *
     * @param promise
     */
    @ReactMethod
    public void getMobileList(Promise promise) {
        try {
            // Stored before navigating. Nothing here settles it unless routing throws, in which
            // case the exception is logged and the promise is cleared and rejected.
            pendingPromise = promise;
            RouteManager.getInstance().build("/chooseContact")
                    .withParams("from", "1")
                    .go(getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn("getMobileList：" + e.getLocalizedMessage());
            // The identity check leaves the field alone if a newer call has already replaced it
            // with its own promise.
            if (pendingPromise == promise) {
                pendingPromise = null;
            }
            promise.reject("getMobileList", e);
        }
    }

    /**
     * rn 打点 event码，事件节点、方法
     *
     * @param eventId
     * @param props
     */
    @ReactMethod
    public void mobClick(String eventId, ReadableMap props) {
        // The __type entry becomes the path argument and every other entry becomes a string
        // parameter. For example {__type: "home", tab: "a"} gives path "home" and params {tab:
        // "a"}; without __type the path stays null. The cast expects the bridge to pass a
        // ReadableNativeMap.
        Map<String, String> eventParams = new HashMap<>();
        ReadableNativeMap nativeMap = (ReadableNativeMap) props;
        HashMap<String, Object> map = nativeMap.toHashMap();
        String path = null;
        for (Map.Entry<String, Object> m : map.entrySet()) {
            String key = m.getKey();
            if (StringUtil.isEqual(key, "__type")) {
                path = m.getValue().toString();
            } else {
                eventParams.put(key, m.getValue().toString());
            }
        }
        EventUtil.onEventCompat(getCurrentActivity(), path, eventId, eventParams);
    }

    /**
     * 转换 WritableMap
     *
     * @param promise
     * @param userInfo
     */
    public void resolveMap(Promise promise, UserVO userInfo) {
        // Copies each field declared on the object's runtime class, private ones included, into a
        // map keyed by field name with String.valueOf values. getDeclaredFields omits inherited
        // fields but includes static ones. Null fields are skipped, and a field that cannot be
        // read is logged and skipped while the promise still resolves.
        WritableMap writableMap = Arguments.createMap();
        Field[] fields = userInfo.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            try {
                Object o = field.get(userInfo);
                if (o != null) {
                    writableMap.putString(field.getName(), String.valueOf(o));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        promise.resolve(writableMap);
    }

    /* 关闭当前Activity */
    @ReactMethod
    public void finishActivity() {
        // With no activity in front, getCurrentActivity returns null and the resulting exception
        // is caught and logged, so JS receives no error.
        try {
            getCurrentActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn("CommModule：" + e.getLocalizedMessage());
        }
    }

    @ReactMethod
    public void qrcodeScan() {
        // No value is returned here; the scanned text reaches JS later as a nativeCallRn event
        // through ScanResultCallback.
        ScanCodeActivity.startActivity(getCurrentActivity(), new ScanResultCallback(this));
    }

    /**
     * rn传入 activity
     *
     * @param path    路径地址 classPath
     * @param options 参数
     */
    @ReactMethod
    public void startActivityFromJS(String path, ReadableMap options) {
        // options go to the router as a HashMap of params. With no current activity nothing
        // happens and JS is not told; routing failures are only logged as errors.
        Activity activity;
        try {
            activity = getCurrentActivity();
            if (activity != null) {
                ReadableNativeMap nativeMap = (ReadableNativeMap) options;
                HashMap<String, Object> map = nativeMap.toHashMap();
                RouteManager.getInstance().build(path)
                        .withParams(map)
                        .go(activity);
            }
        } catch (Exception e) {
            LogCollectorManager.sharedInstance().recordError("JSApplicationIllegalArgumentException 不能打开Activity : " + e.getMessage());
        }
    }

    /**
     * RN调原生 微信支付
     *
     * @param map
     */
    @ReactMethod
    public void wxPay(ReadableMap map) {
        ReadableNativeMap nativeMap = (ReadableNativeMap) map;
        HashMap<String, Object> hashMap = nativeMap.toHashMap();
        WXVO wxvo = new WXVO();
        // Each setter takes the same-named key, except that the JS key package goes to
        // setPackageValue; JS gets no result back from this method.
        wxvo.setAppid(map.getString("appid"));
        wxvo.setPartnerid(map.getString("partnerid"));
        wxvo.setPrepayid(map.getString("prepayid"));
        wxvo.setPackageValue(map.getString("package"));
        wxvo.setNoncestr(map.getString("noncestr"));
        wxvo.setTimestamp(map.getString("timestamp"));
        wxvo.setSign(map.getString("sign"));
        WXPayUtil.sharedInstance().doPay(wxvo);
    }

    /**
     * rn调原生 交易密码
     *
     * @param promise
     */
    @ReactMethod
    public void verifyDealPassword(Promise promise) {
        // The listener is set before the dialog shows, so input is routed to this call's promise,
        // and only PasswordInputCallback settles it. The cast requires the current activity to be
        // a FragmentActivity.
        PopEnterPassword dialog = PopEnterPassword.getInstance();
        dialog.setOnInputListenter(new PasswordInputCallback(this, dialog, promise));
        dialog.showDialog(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager());
    }

    /**
     * 获取当前页面传来的数据
     *
     * @param successCallback
     * @param errorCallback
     */
    @ReactMethod
    public void dataToJS(Callback successCallback, Callback errorCallback) {
        // Reads the "data" string extra of the current activity's intent; a missing extra passes
        // null to successCallback. A null activity or any other exception sends its message to
        // errorCallback.
        try {
            Activity activity = getCurrentActivity();
            String data = activity.getIntent().getStringExtra("data");
            successCallback.invoke(data);
        } catch (Exception e) {
            errorCallback.invoke(e.getMessage());
        }
    }
}

/**
 * getUserInfo with refresh "1": resolves the promise with the user that the refresh brought, or an
 * empty map when there is none.
 */
class UserInfoCallback implements UserManager.UserVOListener {
    private final CommModule module;
    private final Promise promise;

    UserInfoCallback(CommModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onUserVOChanged(UserVO vo) {
        // A null result from the refresh gets the same empty-map answer that getUserInfo gives
        // when logged out.
        if (vo != null) {
            module.resolveMap(promise, vo);
        } else {
            promise.resolve(Arguments.createMap());
        }
    }
}

/**
 * qrcodeScan: hands the scanned text to JS as a nativeCallRn event.
 */
class ScanResultCallback implements ScanCallback {
    private final CommModule module;

    ScanResultCallback(CommModule module) {
        this.module = module;
    }

    @Override
    public void onScanned(String text) {
        module.nativeCallRn(text);
    }
}

/**
 * verifyDealPassword: closes the password dialog and resolves the promise with the encrypted
 * password and its random token, under the names the trade requests use.
 */
class PasswordInputCallback implements PopEnterPassword.OnInputListener {
    private final CommModule module;
    private final PopEnterPassword dialog;
    private final Promise promise;

    PasswordInputCallback(CommModule module, PopEnterPassword dialog, Promise promise) {
        this.module = module;
        this.dialog = dialog;
        this.promise = promise;
    }

    @Override
    public void onInput(String password, String token) {
        dialog.dismiss();
        WritableMap map = Arguments.createMap();
        map.putString("transactionPassword", password);
        map.putString("randomToken", token);
        promise.resolve(map);
    }
}
