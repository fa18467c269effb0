/*
 * Splash screen base that holds the user until two flags are set: downloadFinished, set when a
 * progress message reports exactly 100, and bundleReady, set after the React Native template
 * preload. initOnCreate sets the layout, logs page-in and calls initialize, which starts
 * HotUpdateClient with a BundleController that is given this handler. The reactnative unpack
 * callback leads to preloadTemplate, which sets bundleReady and posts MSG_JUMP. controlJump runs
 * on both paths, and the jumped flag lets it act only once. On a relaunch from the background, it
 * compares the stored bundle path with the current one to decide whether to route again or just
 * finish.
 */
package com.app.sdk;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.UiThreadUtil;
import com.solneria.hotsources.bean.HotSourceVO;
import com.solneria.template.R;
import com.solneria.template.TemplateApplication;
import com.bridelia.android_log_sdk.LogApplicationType;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.android_log_sdk.LogPageType;
import com.umeng.message.UmengNotifyClickActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSplashActivity extends UmengNotifyClickActivity implements ActivityCallbacks {
    public HotUpdateClient downloader;
    public BundleController bundleController;
    /**
     * Delay in milliseconds that preloadTemplate waits before posting MSG_JUMP.
     */
    public int preloadDelay = 1000;
    private static final int PAGE_DELAY_MS = 600;
    private static final int MSG_PAGE_IN = 0;
    private static final int MSG_PAGE_OUT = 1;
    /**
     * Public message codes that handler dispatches on. MSG_DOWNLOAD_PROGRESS carries the
     * percentage in arg1.
     */
    public static final int MSG_JUMP = 1000;
    public static final int MSG_PRELOAD = 1001;
    public static final int MSG_DOWNLOAD_PROGRESS = 1002;
    /**
     * bundleReady is set by preloadTemplate and downloadFinished by progress messages; controlJump
     * needs both. jumped makes controlJump act only once.
     */
    public boolean bundleReady = false;
    public boolean downloadFinished = false;
    public boolean jumped = false;
    /**
     * Store name and key for the bundle path in use at the last jump. controlJump reads the old
     * value before it overwrites it.
     */
    public String HOT_SOURCE_KEY = "template_hotSource";
    public String LAST_BUNDLE_PATH_KEY = "last_bundle_path";
    public static final String EXTRA_FROM_FOREGROUND = "__from_foreground__";
    public static final String FLAG_ON = "1";
    private static final String VERSION_CODE_KEY = "APP_VERSIONCODE_KEY";
    public static final String SPLASH_TAG = "SplashActivity";
    public HashMap<String, String> logParams = new HashMap<>();
    /**
     * Set when the launch intent carries EXTRA_FROM_FOREGROUND. Only the extra's presence is
     * checked, not its value.
     */
    private boolean fromForeground = false;
    /**
     * Filled by parsePushMessage and read by navigateToRoute when it is called with null params.
     */
    private boolean hasPush = false;
    private String pushTitle = "";
    private String pushText = "";
    private Map<String, String> pushExtra;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAGE_IN:
                case MSG_PAGE_OUT:
                    // Page-in and page-out only trigger the collector's report, PAGE_DELAY_MS
                    // after logPageIn or recordPageOut queued them.
                    LogCollectorManager.sharedInstance().noticeReport();
                    break;
                case MSG_JUMP:
                    controlJump();
                    break;
                case MSG_PRELOAD:
                    preloadTemplate(preloadDelay);
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    int progress = msg.arg1;
                    onDownloadProgress(progress);
                    // Only exactly 100 sets downloadFinished, and any other value clears it. So a
                    // 100 followed by a 60 leaves it false until another 100 arrives.
                    if (100 == progress) {
                        downloadFinished = true;
                        controlJump();
                    } else {
                        downloadFinished = false;
                    }
                    break;
            }
        }
    };

    /**
     * The controller listener and both category callbacks are registered before startUpdate, so
     * results reported during the update find them in place.
     */
    private void initHotUpdate() {
        BundleUtils.prepare();
        downloader = HotUpdateClient.getInstance(BaseSplashActivity.this);
        bundleController = new BundleController(BaseSplashActivity.this, downloader, handler, "all", this);
        downloader.setListener(bundleController);
        downloader.addDownloadCallback("reactnative", reactNativeCallback);
        downloader.addDownloadCallback("tabicon", tabIconCallback);
        downloader.startUpdate("all", 1);
    }

    /**
     * Runs when the RN hot resources finish unpacking. On success it saves the path and resets the
     * preloader so the next preload uses the new bundle. Whether it succeeds or not, it reports
     * reactnative at 100 and starts the preload, so a failed unpack does not stop the jump.
     */
    public LoadCallback reactNativeCallback = new LoadCallback() {
        @Override
        public void onLoaded(boolean isSuccess, String path) {
            HashMap<String, String> logParams = new HashMap<>();
            logParams.put("desc", "RN热更资源解压完成");
            logParams.put("isSuccess", isSuccess + "");
            logParams.put("path", path);
            LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);
            if (isSuccess) {
                BundleUtils.saveLastPath(path);
                //重置RN
                TemplatePreloader.reset();
            }
            //最终更新进度
            bundleController.updateProgress("reactnative", 100);
            //预加载
            preloadTemplate(preloadDelay);
        }
    };

    /**
     * Refreshes the tab icon cache and reports tabicon at 100. Unlike the reactnative callback, it
     * does not start a preload.
     */
    private LoadCallback tabIconCallback = new LoadCallback() {
        @Override
        public void onLoaded(boolean isSuccess, String path) {
            HashMap<String, String> logParams = new HashMap<>();
            logParams.put("desc", "tab更资源解压完成");
            logParams.put("isSuccess", isSuccess + "");
            logParams.put("path", path);
            LogCollectorManager.sharedInstance().recordInfo(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);
            refreshTabIcons(BaseSplashActivity.this);
            //最终更新进度
            bundleController.updateProgress("tabicon", 100);
        }
    };

    public static void refreshTabIcons(BaseSplashActivity activity) {
        activity.updateTabIconCache();
    }

    /**
     * Reads the hot-update records stored under "hotupdate"/"all". For each record whose category
     * is "tabicon", it sets the default theme image path to that record's resolved directory plus
     * a trailing separator, so the last match wins.
     */
    private void updateTabIconCache() {
        List<HotSourceVO> hotSetHotUpdateLogs = JsonUtils.parseArray(HotSourceRepository.get(this, "hotupdate", "all", ""), HotSourceVO.class);
        if (CollectionUtils.isNotEmpty(hotSetHotUpdateLogs)) {
            for (HotSourceVO hotSourceVO : hotSetHotUpdateLogs) {
                if (hotSourceVO.getCategory().equals("tabicon")) {
                    String hotSourcePath = HotSourcePathResolver.resolve(this, hotSourceVO) + File.separator;
                    AppConfig.getInstance().setDefaultHotThemeImagePath(hotSourcePath);
                }
            }
        }
    }

    /**
     * With null params it uses the pending push info if a push was parsed, or an empty map if not.
     * It then routes to "/" without animation and closes the splash.
     */
    public void navigateToRoute(Map<String, Object> params) {
        if (params == null) {
            if (hasPush) {
                params = PushInfoManager.getInstance(BaseSplashActivity.this).buildPushInfo(pushTitle, pushText, pushExtra);
            } else {
                params = new HashMap<>();
            }
        }
        Router.getInstance().route("/").withParams(params).withAnim(0, 0).start(this);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 控制跳转
     */
    public void controlJump() {
        // The state is logged on every call, including calls made after the jump.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("desc", "controlJump");
        params.put("isGoSuccess", jumped + "");
        params.put("hasFromForeground", fromForeground + "");
        params.put("downLoadFinish", downloadFinished + "");
        params.put("jhBundleComplete", bundleReady + "");
        LogCollectorManager.sharedInstance().recordDebug("controlJump_info", params);

        // Both the 100% progress message and MSG_JUMP call this method. Only the first call that
        // finds both flags set goes on.
        if (jumped) {
            return;
        }
        if (isJumpReady()) {
            jumped = true;
            HashMap<String, String> logParams = new HashMap<String, String>();
            logParams.put("hasFromForeground", fromForeground + "");
            LogCollectorManager.sharedInstance().recordInfo("jump_from_foreground", logParams);
            // The old path must be read before the put below replaces it with the current one, or
            // the comparison would always match. The app version code is stored at the same point.
            String lastBundlePath = HotSourceRepository.get(this, HOT_SOURCE_KEY, LAST_BUNDLE_PATH_KEY, "");
            HotSourceRepository.put(this, HOT_SOURCE_KEY, LAST_BUNDLE_PATH_KEY, BundleUtils.getCurrentPath());
            HotSourceRepository.putInt(TemplateApplication.getAppContext(), "hotupdate", VERSION_CODE_KEY, MetaDataUtils.getVersionCode(TemplateApplication.getAppContext()));
            if (fromForeground) {
                HashMap<String, String> params2 = new HashMap<String, String>();
                params2.put("desc", "后台进前台目标处理");
                params2.put("lastBundlePath", lastBundlePath);
                params2.put("currentBundlePath", BundleUtils.getCurrentPath());
                LogCollectorManager.sharedInstance().recordInfo("jump_from_foreground_info", params2);
                // Example: last "/b/v1" and current "/b/v1" are equal, so it clears the push,
                // sends config update events and finishes. With current "/b/v2" it cleans the
                // cache and routes again with the pending push info.
                boolean bundleEqual = lastBundlePath.equals(BundleUtils.getCurrentPath());
                // Hook for subclasses. When it returns true the splash stays open, and since
                // jumped is already true no later call will jump.
                if (shouldSkipJump(bundleEqual)) {
                    return;
                } else if (bundleEqual) {
                    // 从后台返回到启动页但是启动页配置没变化，不进行跳转
                    PushInfoManager.getInstance(BaseSplashActivity.this).clearPush();
                    AppStateManager.getInstance().sendConfigUpdateEvents();
                    finish();
                } else {
                    CacheCleaner.clean();
                    // The push info is taken before clearPush so it still reaches navigateToRoute.
                    Map<String, Object> pushInfo = PushInfoManager.getInstance(BaseSplashActivity.this).getPushInfo();
                    PushInfoManager.getInstance(BaseSplashActivity.this).clearPush();
                    navigateToRoute(pushInfo);
                }
            } else {
                PushInfoManager.getInstance(BaseSplashActivity.this).clearPush();
                navigateToRoute(null);
            }
        }
    }

    public Resources getLocalizedResources() {
        return LocaleWrapper.wrap(super.getResources());
    }

    public void initialize() {
        onInitViews();
        initHotUpdate();
    }

    /**
     * Runs on the UI thread. A preload exception is logged and swallowed, and bundleReady is still
     * set, so a failed preload does not block the jump. MSG_JUMP follows after delay.
     */
    public void preloadTemplate(final long delay) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BundleUtils.prepare();
                try {
                    TemplatePreloader.preload(BaseSplashActivity.this, PreloadConfig.DEFAULT_TEMPLATE);
                } catch (Exception e) {
                    HashMap<String, String> logParams = new HashMap<>();
                    logParams.put("desc", "预加载模板异常");
                    logParams.put("error", this.getClass().getName() + ": react native preloader error;" + e.getLocalizedMessage());
                    LogCollectorManager.sharedInstance().recordWarn(LogCategory.APPLICATION, LogApplicationType.EXCEPTION.getValue(), logParams);
                }
                bundleReady = true;
                handler.sendEmptyMessageDelayed(MSG_JUMP, delay);
            }
        });
    }

    public boolean isJumpReady() {
        return downloadFinished && bundleReady;
    }

    public boolean shouldSkipJump(boolean bundleEqual) {
        return false;
    }

    /**
     * Calls super.onBackPressed and then logs. It overrides nothing, so it runs only when a
     * subclass calls it; the other lifecycle wrappers below work the same way.
     */
    public void recordBackPressed() {
        super.onBackPressed();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.APPLICATION, LogApplicationType.PHYSICAL_BACK.getValue(), logParams);
    }

    /**
     * Removing all handler messages cancels any pending MSG_JUMP before the controller is detached
     * and the shared client is released.
     */
    public void onDestroyCleanup() {
        super.onDestroy();
        recordPageOut();
        handler.removeCallbacksAndMessages(null);
        HotUpdateClient hotUpdateClient = HotUpdateClient.getInstance(BaseSplashActivity.this);
        hotUpdateClient.removeListener(bundleController);
        hotUpdateClient.release();
    }

    /**
     * A value of zero or less makes initOnCreate use the default ac_splash_template layout.
     */
    public abstract int getLayoutRes();

    public abstract void onInitViews();

    public abstract void onDownloadProgress(int progress);

    public void initOnCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否存在，存在的话,直接关闭(FLAG_ACTIVITY_BROUGHT_TO_FRONT),不存在的话才重新创建
        int flags = getIntent().getFlags();
        // If this launch only brought an existing task to the front, the splash closes at once,
        // before registering, setting a layout or starting an update.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            HashMap<String, String> logParams = new HashMap<String, String>();
            logParams.put("desc", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);
            finish();
            return;
        }
        ActivityTracker.getInstance().register(this);
        int layoutRes = getLayoutRes();
        layoutRes = layoutRes > 0 ? layoutRes : R.layout.ac_splash_template;
        fromForeground = getIntent().hasExtra(EXTRA_FROM_FOREGROUND);
        // A cold start resets the update client and the preloader. A relaunch from the background
        // keeps their state, so the bundle comparison in controlJump has data to work with.
        if (!fromForeground) {
            HotUpdateClient.getInstance(BaseSplashActivity.this).reset();
            TemplatePreloader.reset();
        }
        AppStateManager.getInstance().setFromSplash(fromForeground);
        setContentView(layoutRes);
        logPageIn();
        initialize();
    }

    /**
     * Expects the "body" extra to be JSON with an optional "extra", a JSON string holding a string
     * map, and an optional "body", a nested JSON string with title and text. Example:
     * {"extra":"{\"k\":\"v\"}","body":"{\"title\":\"T\",\"text\":\"X\"}"} gives pushExtra {k=v},
     * pushTitle T and pushText X.
     */
    public void parsePushMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null && intent.hasExtra("body")) {
            hasPush = true;
            String body = intent.getStringExtra("body");
            try {
                JSONObject msg = new JSONObject(body);
                if (msg.has("extra") && msg.getString("extra") != null) {
                    pushExtra = JsonUtils.parseMap(msg.getString("extra"), String.class, String.class);
                }
                if (msg.has("body") && msg.getString("body") != null) {
                    String bodyStr = msg.getString("body");
                    JSONObject bodyObject = new JSONObject(bodyStr);
                    if (bodyObject.has("title") && bodyObject.getString("title") != null) {
                        pushTitle = bodyObject.getString("title");
                    }
                    if (bodyObject.has("text") && bodyObject.getString("text") != null) {
                        pushText = bodyObject.getString("text");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> logParams = new HashMap<String, String>();
            logParams.put("desc", "接收离线推送消息");
            logParams.put("hasPush", hasPush + "");
            logParams.put("titlePush", pushTitle);
            logParams.put("textPush", pushText);
            logParams.put("extraPush", JsonUtils.toJson(pushExtra));
            LogCollectorManager.sharedInstance().recordInfo("splash_onMessage", logParams);
        } else {
            // Title, text and extra from an earlier push are left as they were, but
            // navigateToRoute ignores them while hasPush is false.
            hasPush = false;
        }
    }

    public void logPageHide() {
        super.onStop();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_HIDE.getValue(), logParams);
    }

    public void logPageShow() {
        super.onStart();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_SHOW.getValue(), logParams);
    }

    /**
     * The page name comes from the router's last page when that page is a URL, and from the class
     * name otherwise. The report for MSG_PAGE_IN is sent later through handler.
     */
    public void logPageIn() {
        String pageUrl = Router.getInstance().getLastPage(this);
        Map<String, Object> pageParams = RouteUtils.parseParams(pageUrl);
        LogParamsManager manager = LogCollectorManager.sharedInstance().getLogParamsManager();

        manager.setCurrentRoute(manager.getCurrentRoute());
        manager.setPreviousRoute(manager.getPreviousRoute());

        String currentPageName;
        if (UrlUtils.isUrl(pageUrl)) {
            currentPageName = RouteUtils.extractPageName(Uri.parse(pageUrl));
        } else {
            currentPageName = getClass().getSimpleName();
        }

        manager.setPageName(currentPageName);
        manager.setPageParams(MapConverters.toStringMap(pageParams));

        logParams.put("name", getClass().getSimpleName());
        logParams.put("desc", "启动页");
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_IN.getValue(), logParams);

        handler.sendEmptyMessageDelayed(MSG_PAGE_IN, PAGE_DELAY_MS);
    }

    public void recordPageOut() {
        // Logs PAGE_OUT and schedules the matching report PAGE_DELAY_MS later.
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_OUT.getValue(), logParams);
        handler.sendEmptyMessageDelayed(MSG_PAGE_OUT, PAGE_DELAY_MS);
    }
}
