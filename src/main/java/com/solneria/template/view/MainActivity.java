/*
 * Hosts the React Native screen and routes launch data to it. On creation it fills default routing
 * extras into the launch intent and, for a VIEW launch, copies the URI path and query parameters
 * into extras. It also builds a notification-permission dialog once per app version and starts a
 * hot-update file comparison. Notification or scheme intents that arrive while the activity is
 * already running are sent to the React side as events instead. The isViewAction flag is
 * recomputed in onCreate and onNewIntent before any handler reads it, and the scheme and
 * state-restore logic depend on it.
 */
package com.solneria.template.view;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.solneria.hotsources.bean.CompareList;
import com.solneria.hotsources.bean.HotSourceVO;
import com.solneria.rn.MyReactActivity;
import com.solneria.template.R;
import com.solneria.util.dialog.AlertDialog;
import com.app.sdk.UrlUtils;
import com.app.sdk.HotSourcePathResolver;
import com.app.sdk.HotSourceRepository;
import com.app.sdk.AppConfigHolder;
import com.app.sdk.HotUpdateClient;
import com.app.sdk.AppFileManager;
import com.app.sdk.ReactBridge;
import com.app.sdk.NotificationPermissionHelper;
import com.app.sdk.JsonUtils;
import com.app.sdk.CollectionUtils;
import com.app.sdk.MetaDataUtils;
import com.app.sdk.HotUpdateManager;
import com.app.sdk.HotSourceCompareTask;
import com.app.sdk.StringUtils;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class MainActivity extends MyReactActivity implements HotUpdateManager.Callback {

    private static final String TAG = "MainActivity";
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it to
     * resume the update check.
     */
    private static final int UNKNOWN_SOURCES_REQUEST_CODE = 0x21;  // 未知安装源
    /**
     * Assigned in onCreate after super.onCreate, so getInstance returns null until the first
     * activity has been created.
     */
    private static MainActivity instance;
    public AlertDialog alertDialog;
    /** 版本编号 */
    public static final String VERSION_CODE_KEY = "APP_VERSIONCODE_KEY";
    /** 版本名称  */
    public static final String VERSION_KEY = "APP_VERSION";
    /** Scheme 传递 页面路径*/
    private static final String SCHEME_PAGE_URL = "__scheme_page_url";
    /** Scheme 传递 页面参数*/
    private static final String SCHEME_PAGE_PARAMS = "__scheme_page_params";

    public static MainActivity getInstance(){
        return instance;
    }

    /**
     * True when the current intent's action is VIEW. It gates handleSchemeIntent and
     * onRestoreStateIfNotScheme.
     */
    public boolean isViewAction = false;

    // 注册回调
    public void registerCallbacks() {
        // Both registrations pass this activity; onDestroy calls unregisterCallback with it.
        HotUpdateManager.getInstance().registerCallback(this);
        HotUpdateManager.getInstance().registerListener(this);
    }

    /**
     * checkHotUpdate calls this hook with the two parallel lists before the compare task is
     * started; the body here is empty.
     */
    public void onHotSourcesReady(CompareList validDownloadPathList, CompareList validFiles) {
        // 重写此方法，处理热更新资源.
    }

    @Override
    public void requestUnknownAppSourcesPermission() {
        // The package: URI opens the settings page for this app only; the result returns through
        // onActivityResult with UNKNOWN_SOURCES_REQUEST_CODE.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, UNKNOWN_SOURCES_REQUEST_CODE);
    }

    @Override
    public void onRestoreSavedState(Bundle savedInstanceState) {
        super.onRestoreSavedState(savedInstanceState);
    }

    @Override
    public void onRestoreStateIfNotScheme(Bundle savedInstanceState)  {
        // 仅在非通知、非scheme启动的实例重建时恢复状态
        if (savedInstanceState != null
                && !savedInstanceState.containsKey("__notification_page_url")  && !isViewAction) {
            // Restoration is skipped on a fresh start, when the bundle carries a notification URL,
            // and for VIEW launches, so saved state cannot replace the page those launches
            // request.
            super.onRestoreStateIfNotScheme(savedInstanceState);
        }
    }

    // 检查热更新
    public void checkHotUpdate() {
        // 待对比的远程文件列表
        CompareList remoteFileList = new CompareList();
        // 待对比的远程文件的md5列表
        CompareList md5InRomList = new CompareList();

        // 读取本地保存的热更新文件列表
        String hotUpdateFileList =
                HotSourceRepository.readString(this, "hotupdate", "all", "");
        // The list is stored as JSON; when nothing is stored, the empty default is parsed.
        List<HotSourceVO> hotupdateList =
                JsonUtils.parseList(hotUpdateFileList,
                        HotSourceVO.class);
        // A null or empty list leaves both compare lists empty; they still go to the hook and the
        // task.
        if (CollectionUtils.isNotEmpty(hotupdateList)){
            for (HotSourceVO hotUpdateDTOVOList : hotupdateList){
                // An entry lacking either url or md5 is dropped from both lists, so position i in
                // remoteFileList and md5InRomList describes the same file. For example, a URL
                // ending in /index.bundle gives index.bundle.0.
                if (StringUtils.isNotEmpty(hotUpdateDTOVOList.getUrl()) && StringUtils.isNotEmpty(hotUpdateDTOVOList.getMd5())){
                    // 文件名取URL的尾部，并加 .0 后缀
                    remoteFileList.add(UrlUtils.parseFileName(hotUpdateDTOVOList.getUrl()) + ".0");
                    // md5列表
                    md5InRomList.add(hotUpdateDTOVOList.getMd5());
                }
            }
        }

        // The hook sees the lists before the asynchronous comparison starts, which receives them
        // as an array of two.
        onHotSourcesReady(remoteFileList,md5InRomList);

        // 启动对比任务
        new HotSourceCompareTask(HotUpdateClient.get(this).getApi(),
                HotSourcePathResolver.getRootPath(this),HotSourcePathResolver.getTempPath(this)).executeOnExecutor(Executors.newCachedThreadPool(), new CompareList[]{remoteFileList, md5InRomList});
    }

    /**
     * 检测通知权限
     */
    public void checkNotificationPermission() {
        // 获取缓存信息
        int readInt = HotSourceRepository.readInt(this,
                VERSION_KEY, VERSION_CODE_KEY, -1);
        // 仅在首次启动或版本升级后检查通知权限
        if (readInt != -1 && readInt >= MetaDataUtils.getVersionCode(this)) {
            // -1 means no version was recorded yet. With a cached 12 and current 12, the method
            // returns here; with a cached 11 and current 12, the check continues.
            return;
        }
        // The dialog is built only when notifications are disabled. Its buttons dismiss it, and
        // the positive one also opens the settings page.
        if (!NotificationPermissionHelper.isNotificationEnabled(this)) {
            alertDialog = new AlertDialog(this);
            alertDialog.setTitle(String.format(getString(R.string.setting_notification_title),
                    MetaDataUtils.getVersionName(this)));
            alertDialog.setMessage(getString(R.string.setting_notification_message));
            alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    NotificationPermissionHelper.openNotificationSettings(MainActivity.this);
                }
            });
            alertDialog.setNegativeButton("不允许", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        // Reached whether or not the dialog was built, so the check runs once per version code.
        HotSourceRepository.writeInt(this, VERSION_KEY, VERSION_CODE_KEY, MetaDataUtils.getVersionCode(this));
    }

    /**
     * 处理Scheme跳转
     *
     * @param intentAction      intentAction
     * @param fromNativeAppOpen fromNativeAppOpen
     */
    public void handleSchemeIntent(Intent intentAction, boolean fromNativeAppOpen) {
        // Only VIEW launches carry a scheme URI to route.
        if(!isViewAction){
            return;
        }
        Uri uri = intentAction.getData();
        if (uri == null) {
            // Without data the intent is left unchanged and no event is sent.
            return;
        }
        String str = uri.toString();
        String path = uri.getPath();
        String path2 = uri.getQuery();
        // Use direct scheme launcher page navigation
        if (fromNativeAppOpen) {
            // During startup the page path and parameters ride in the intent for the React page to
            // read. For a URI with path /detail and query id=7, this gives SCHEME_PAGE_URL
            // "/detail" and params {id: "7"}; a repeated key keeps only its first value.
            intentAction.putExtra(SCHEME_PAGE_URL, path);
            Bundle bundle = new Bundle();
            Set<String> params = uri.getQueryParameterNames();
            for (String param : params) {
                bundle.putString(param, uri.getQueryParameter(param));
            }
            intentAction.putExtra(SCHEME_PAGE_PARAMS, bundle);
        } else {
            // When the app is already running, the same path and parameters go out as an
            // AppSchemeEvent tagged AppScheme.
            WritableMap eventMap = Arguments.createMap();
            eventMap.putString(SCHEME_PAGE_URL, path);
            WritableMap bundle = Arguments.createMap();
            Set<String> paraSet = uri.getQueryParameterNames();
            for (String param : paraSet) {
                bundle.putString(param, uri.getQueryParameter(param));
            }
            eventMap.putMap(SCHEME_PAGE_PARAMS, bundle);
            eventMap.putString("__EVENT_TYPE__", "AppScheme");
            ReactBridge.getInstance().emitEvent("AppSchemeEvent", eventMap);
        }
    }

    /**
     * 设置主窗口与软键盘的交互模式：stateAlwaysHidden | adjustPan
     * stateAlwaysHidden 进入此activity时，软键盘总是隐藏不显示
     * adjustPan         当软键盘弹出时，界面中具有焦点的那个控件就显示在最上面
     */
    public void adjustSoftInputMode(Intent intent) {
        // The flags are ORed so both the hidden-on-entry and pan-on-focus behaviours apply
        // together.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Only missing extras are filled, so values set by the caller win. An intent with only
     * __FLAG__ "1" keeps "1" and gains "/" for both target keys and "push" as the event type.
     */
    public void prepareIntentDefaults(Intent intent) {
        // 本地启动RN页面URL参数兼容
        if (!intent.hasExtra("__TARGET_PAGE_KEY__")) {
            intent.putExtra("__TARGET_PAGE_KEY__", "/");
        }
        // 本地启动RN页面URL参数兼容
        if (!intent.hasExtra("__target_page_url")) {
            intent.putExtra("__target_page_url", "/");
        }
        // 默认标志位
        if (!intent.hasExtra("__FLAG__")) {
            intent.putExtra("__FLAG__", "0");
        }
        // 默认事件类型
        if (!intent.hasExtra("__EVENT_TYPE__")) {
            intent.putExtra("__EVENT_TYPE__", "push");
        }
        // 处理Scheme跳转
        handleSchemeIntent(intent, true);
    }


    /**
     * Config update events are sent and the log map is recorded on every call, whether or not a
     * notification URL is present.
     */
    public void handleNotificationIntent(Intent intent, boolean fromNativeAppOpen) {

        // 应用配置刷新
        AppConfigHolder.getInstance().sendConfigUpdateEvents();

        // 打印原生跳转接口日志
        Map<String, String> logMap = new HashMap<>();
        logMap.put("desc", "处理外部推送的数据");
        logMap.put("method", "navigateActivityForAPP");
        logMap.put("isAppStart", fromNativeAppOpen + "");

        // Notification tapped & from notification URL
        if (intent.hasExtra("__notification_page_url")) {
            // On a native launch (fromNativeAppOpen true) only the URL is logged; the extras stay
            // in the intent for startup code.
            String notificationJumpUrl = intent.getStringExtra("__notification_page_url");
            logMap.put("url", notificationJumpUrl);
            // 获取推送内容
            Bundle pushBundle = intent.getBundleExtra("__notification_page_params");
            LogCollectorManager.sharedInstance().recordInfo(getClass().getSimpleName() + "通知跳转参数:" + notificationJumpUrl);
            // APP已被启动后，直接发给RN
            if (!fromNativeAppOpen) {
                // Use direct notification bar page navigation
                WritableMap paramsMap = Arguments.createMap();
                paramsMap.putString("__notification_page_url", notificationJumpUrl);
                // 外部通知点击 事件回调
                Set<String> keySet1 = pushBundle.keySet();
                WritableMap bundle1 = Arguments.createMap();
                for (String key : keySet1) {
                    // Concatenating with an empty string turns every extra into text, including
                    // non-string values.
                    bundle1.putString(key, pushBundle.get(key) + "");
                }
                paramsMap.putMap("__notification_page_params", bundle1);
                // 方便RN 内部做判断用 标记这次回调是从 通知栏发出去的
                paramsMap.putString("__EVENT_TYPE__", "AppNotification");
                // 发送给RN
                ReactBridge.getInstance().emitEvent("AppNotificationEvent", paramsMap);
            }
        }

        // 推送结果返回
        LogCollectorManager.sharedInstance().recordInfo(TAG, logMap);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup made by this activity goes through the wrapper.
        return NotificationPermissionHelper.wrapResources(super.getResources());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从未知安装源设置页返回后继续检查更新
        if (requestCode == UNKNOWN_SOURCES_REQUEST_CODE) {
            // Update checking resumes for any resultCode, since the permission state is read again
            // by the update manager.
            HotUpdateManager.getInstance().checkForUpdates();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Directories are created only when the root is missing, before super.onCreate.
        File rootDir = new File(AppFileManager.getRootDir());
        if (!rootDir.exists()) {
            AppFileManager.initDirs();
        }
        Intent intent = getIntent();
        // 是否由scheme(VIEW)调起
        isViewAction = intent != null && "android.intent.action.VIEW".equals(intent.getAction());
        // Runs before super.onCreate so the base activity already sees the default and scheme
        // extras.
        prepareIntentDefaults(intent);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so getInstance reports this activity only once base setup has
        // run.
        instance = this;
        // 设置软键盘模式
        adjustSoftInputMode(intent);
        // 检查通知权限
        checkNotificationPermission();
        // 处理通知跳转
        handleNotificationIntent(getIntent(), true);
        // 注册热更新所需的回调
        registerCallbacks();
        // 标记RN环境启动
        AppConfigHolder.getInstance().setRnInstanceCreate(true);
        // 检查热更新
        checkHotUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the React-instance flag that onCreate sets to true.
        AppConfigHolder.getInstance().setRnInstanceCreate(false);
        HotUpdateManager.getInstance().unregisterCallback(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Recomputed from the new intent before the handlers run; otherwise the flag from the
        // previous intent would gate scheme handling.
        isViewAction = intent != null && "android.intent.action.VIEW".equals(intent.getAction());
        super.onNewIntent(intent);
        // 处理通知跳转
        handleNotificationIntent(intent, false);
        // 处理Scheme跳转
        handleSchemeIntent(intent, false);

    }

}
