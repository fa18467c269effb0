/*
 * Runs the launch screen. It reads push payloads and deep-link data from the launching intent,
 * starts hot-source and hot-update loads, and shows a cached splash video or image, or the bundled
 * image, with a countdown on the skip button. Leaving the screen waits for four flags:
 * hotSourceDownloaded (MSG_PROGRESS reaching 100), navigationReady (scheduleNavigation), adReady
 * (ad shown, finished, failed or skipped) and hotUpdateDone (the hot-source manager's ready
 * callback). Each producer calls navigateWhenReady directly or through mainHandler, and the
 * navigated flag lets that method route at most once. With the hide-skip extra the screen acts as
 * a short relaunch, and stored bundle versions decide whether to finish, rebuild the stack or
 * route afresh.
 */
package com.melvezo.maojiuhui.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.melvezo.maojiuhui.R;
import com.huawei.hms.push.HmsMessaging;
import com.solneria.hotsources.bean.HotSourceVO;
import com.solneria.template.TemplateApplication;
import com.app.sdk.DebugFlags;
import com.app.sdk.ActivityStack;
import com.app.sdk.SplashDownloadController;
import com.app.sdk.HotSourcePathResolver;
import com.app.sdk.HotSourceRepository;
import com.app.sdk.ActivityTracker;
import com.app.sdk.MapConverters;
import com.app.sdk.LogParamsManager;
import com.app.sdk.RomUtils;
import com.app.sdk.AppConfigHolder;
import com.app.sdk.HotUpdateClient;
import com.app.sdk.GlobalState;
import com.app.sdk.UrlParser;
import com.app.sdk.BundleInstaller;
import com.app.sdk.BundleState;
import com.app.sdk.AppConfig2;
import com.app.sdk.ReactEventEmitter;
import com.app.sdk.HotSourceEventListener;
import com.app.sdk.StartupCache;
import com.app.sdk.ResourcesWrapper;
import com.app.sdk.StringDecoder;
import com.app.sdk.HotSourceManager;
import com.app.sdk.LoadCallback;
import com.app.sdk.TempCleaner;
import com.app.sdk.PushInfoManager;
import com.app.sdk.JsonUtils;
import com.app.sdk.StringHelper;
import com.app.sdk.CollectionUtils;
import com.app.sdk.AppInfoUtils;
import com.app.sdk.ShareImageUtils;
import com.app.sdk.ProgressUtils;
import com.app.sdk.StringChecker;
import com.solneria.router.core.RouteManager;
import com.bridelia.android_log_sdk.LogApplicationType;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.android_log_sdk.LogPageType;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.data.message.PushMessage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 启动页
 */
public class SplashActivity extends Activity implements HotSourceEventListener {

    /**
     * Posted to mainHandler by scheduleNavigation, with a delay, to run navigateWhenReady.
     */
    public static final int MSG_NAVIGATE = 1000;
    /**
     * Handled only by countdownHandler, so sharing the value 1 with MSG_PAGE_OUT on mainHandler
     * causes no clash.
     */
    public static final int MSG_COUNTDOWN_TICK = 1;
    /**
     * Page-in posts MSG_REPORT and page-out posts MSG_PAGE_OUT; both reach the same noticeReport
     * call PAGE_DELAY_MS (600 ms) after the event is recorded.
     */
    private static final int MSG_REPORT = 0;

    private static final int MSG_PAGE_OUT = 1;
    private static final int PAGE_DELAY_MS = 600;

    /**
     * Sent when the ad display ends. The handler turns it into scheduleNavigation(adDurationMs),
     * so that navigation attempt comes one more ad duration later: with 3000 ms, an image shown at
     * 0 ms times out at 3000 ms and retries navigation at 6000 ms, unless an earlier MSG_NAVIGATE
     * already passed the checks.
     */
    public static final int MSG_TIMEOUT = 1001;
    /**
     * Carries a download percent in arg1; only the value 100 counts as downloaded.
     */
    public static final int MSG_PROGRESS = 1002;

    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, "");
    /**
     * onCreate only checks whether this extra is present; if it is, the skip button is hidden, the
     * ad lasts 700 ms and navigateWhenReady takes the relaunch branch.
     */
    public static final String EXTRA_HIDE_SKIP = StringDecoder.decode(new byte[]{}, "");
    public static final String EXTRA_KEY_ALT = StringDecoder.decode(new byte[]{}, "");
    /**
     * Key under which navigateWhenReady saves the app's version name on every navigation.
     */
    private static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, "");

    /**
     * 启动时间，单位：毫秒
     */
    public int adDurationMs = 3000;
    //是否可以跳转
    public boolean navigationReady = false;
    //下载热点资源
    public boolean hotSourceDownloaded = false;
    //下载更新包
    public boolean hotUpdateDone = false;
    //完成跳转
    public boolean navigated = false;

    /**
     * storeName and storeKey locate the bundle version saved by the previous navigation;
     * navigateWhenReady reads it before overwriting it with the current version and compares the
     * two on relaunch.
     */
    public String storeName = StringDecoder.decode(new byte[]{}, "");
    public String storeKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * One map reused by every page log (in, show, hide, out, back); recordPageIn fills it, so
     * later events carry the same values.
     */
    public HashMap<String, String> pageLogParams = new HashMap<>();
    //跳过按钮是否隐藏
    private boolean skipHidden = false;
    /**
     * Set by either push form in handleLaunchIntent; it makes goToMainScreen build push info and
     * keeps the default start URL.
     */
    private boolean hasPushMessage = false;
    /**
     * With a deep link, goToMainScreen opens MainActivity with the URI instead of routing, and
     * onCreate does not finish early on a brought-to-front launch.
     */
    private boolean hasDataUri = false;
    private Uri dataUri = null;
    private String pushChannel = "";
    //push信息
    private String pushSource = "";
    /**
     * Null until a push payload is found; the plain-extras form creates a new map, replacing any
     * map built from the encoded payload.
     */
    private Map<String, String> pushExtras;
    //广告是否就绪
    private boolean adReady = false;
    private Button skipButton;
    /**
     * Remaining seconds on the skip button; startCountdown seeds it with adDurationMs / 1000 using
     * integer division, e.g. 3000 gives 3 and 3500 also gives 3.
     */
    private int countdownSeconds = 0;
    /**
     * Holds one percent per download key; ProgressUtils.average over it gives the single figure
     * shown on the skip button.
     */
    private Map<String, Integer> downloadProgressMap = new HashMap<String, Integer>();

    private int progressPercent = 99;

    /**
     * Created in initSplashController; it stays null when onCreate finishes early, which is why
     * onDestroy checks it.
     */
    public HotUpdateClient hotSourceManager;
    public SplashDownloadController splashController;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    //广告图片
    private ImageView topImageView;

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main looper and every case below runs on the UI thread.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPORT:
                case MSG_PAGE_OUT:
                    LogCollectorManager.sharedInstance().noticeReport();
                    break;
                case MSG_NAVIGATE:
                    navigateWhenReady();
                    break;
                case MSG_TIMEOUT:
                    scheduleNavigation(adDurationMs);
                    break;
                case MSG_PROGRESS:
                    int progress = msg.arg1;
                    updateDownloadProgress(progress);
                    // Only exactly 100 marks the download done and retries navigation; any other
                    // report clears the flag again, so a later lower value blocks navigation once
                    // more.
                    if (100 == progress) {
                        hotSourceDownloaded = true;
                        navigateWhenReady();
                    } else {
                        hotSourceDownloaded = false;
                    }
                    break;

            }
        }
    };
    /**
     * Ticks once a second and re-posts itself while the count stays at zero or above: starting
     * from 3 the button reads 3, 2, 1, 0, and the tick that reaches -1 stops without posting.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    countdownSeconds--;
                    if (countdownSeconds >= 0) {
                        skipButton.setText(StringDecoder.decode(new byte[]{}, "") + countdownSeconds);
                        countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
                    }
                    break;
            }
        }
    };

    /**
     * Callback for the first load in initSplashController. On success the returned string becomes
     * the bundle path and the startup cache is cleared; whatever the outcome it reports 100 for
     * its item and schedules navigation one ad duration later.
     */
    public LoadCallback hotSourceListener = new LoadCallback() {
        @Override
        public void onLoaded(boolean success, String result) {
            Map<String, String> logParams = new HashMap<>();
            logParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + success);
            logParams.put(StringDecoder.decode(new byte[]{}, ""), result);
            LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);
            if (success) {
                BundleState.setBundlePath(result);
                StartupCache.clear();
            }
            splashController.updateProgress(StringDecoder.decode(new byte[]{}, ""), 100);
            scheduleNavigation(adDurationMs);
        }
    };
    /**
     * Runs after the second load whatever its outcome: registers the directories of matching
     * cached entries as resource directories, then reports 100 for its item.
     */
    private LoadCallback hotSourceInfoListener = new LoadCallback() {
        @Override
        public void onLoaded(boolean success, String result) {
            Map<String, String> logParams = new HashMap<>();
            logParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + success);
            logParams.put(StringDecoder.decode(new byte[]{}, ""), result);
            LogCollectorManager.sharedInstance().recordInfo(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);
            collectHotSourceDirs();

            splashController.updateProgress(StringDecoder.decode(new byte[]{}, ""), 100);
        }
    };
    /**
     * Only logs the outcome and reports 100 for its item; it does not touch the navigation flags.
     */
    private LoadCallback hotSourceDownloadListener = new LoadCallback() {
        @Override
        public void onLoaded(boolean success, String result) {
            Map<String, String> logParams = new HashMap<>();
            logParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + success);
            logParams.put(StringDecoder.decode(new byte[]{}, ""), result);
            LogCollectorManager.sharedInstance().recordInfo(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);
            splashController.updateProgress(StringDecoder.decode(new byte[]{}, ""), 100);
        }
    };

    /**
     * A null intent leaves every launch flag false, so the splash behaves as a plain cold start.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // When another activity is already open and the intent has this extra, the event is
        // forwarded to the React side and the splash closes. finish() only requests closing;
        // onCreate still runs its remaining steps after this returns.
        if (ActivityStack.getTopActivity() != null && intent.hasExtra(StringDecoder.decode(new byte[]{}, ""))) {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            resultMap.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            ReactEventEmitter.getInstance().emit(StringDecoder.decode(new byte[]{}, ""), resultMap);
            this.finish();
            return;
        }


        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The first push form is an encoded string decoded by the IM controller; only its raw
            // content is kept in the extras.
            String pushPayload = bundle.getString(StringDecoder.decode(new byte[]{}, ""));
            if (!StringUtils.isNull(pushPayload)) {
                PushMessage pushMessage = OnconSDK.getController(IMController.class).decodePushMessage(pushPayload);
                hasPushMessage = true;
                //创建extras
                pushExtras = new HashMap<>();
                pushExtras.put(StringDecoder.decode(new byte[]{}, ""), pushMessage.getRawContent());
            }
        }


        // The second push form carries its fields as plain intent extras, copied into a fresh map.
        if (intent.hasExtra(StringDecoder.decode(new byte[]{}, ""))) {
            hasPushMessage = true;
            pushExtras = new HashMap<>();

            String payload = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
            pushExtras.put(StringDecoder.decode(new byte[]{}, ""), payload);
            pushExtras.put(StringDecoder.decode(new byte[]{}, ""), intent.getStringExtra(StringDecoder.decode(new byte[]{}, "")));
            pushExtras.put(StringDecoder.decode(new byte[]{}, ""), intent.getStringExtra(StringDecoder.decode(new byte[]{}, "")));
        }

        Uri data = intent.getData();
        if (data != null) {
            hasDataUri = true;
            dataUri = data;
        }
    }

    /**
     * Picks an ad from the cached hot-source list. An entry qualifies when its category matches
     * and the manager says it is valid and cached. The loop never breaks, so the last qualifying
     * entry wins: with A and B both qualifying, B is shown. A URL with the checked suffix is
     * played as a video, any other as an image. No entry, or a missing local file, falls back to
     * the bundled image.
     */
    private void loadHotSourceAd() {
        String cacheVideoJson = HotSourceRepository.getString(this, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "");
        List<HotSourceVO> cacheVideos = JsonUtils.parseArray(cacheVideoJson, HotSourceVO.class);
        HotSourceVO targetVideo = null;
        if (CollectionUtils.isNotEmpty(cacheVideos)) {
            for (int i = 0; i < cacheVideos.size(); i++) {
                HotSourceVO video = cacheVideos.get(i);
                if (video.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    if (hotSourceManager.isValid(video)) {
                        if (hotSourceManager.isCached(video.getUrl())) {
                            targetVideo = video;
                        }
                    }
                }
            }
        }
        if (targetVideo != null) {
            if (targetVideo.getUrl().endsWith(StringDecoder.decode(new byte[]{}, ""))) {
                String videoPath = HotSourcePathResolver.getFilePath(this, targetVideo);
                if (new File(videoPath).exists()) {
                    playSplashVideoOrFallback(videoPath);
                    return;
                }
            } else {
                String imagePath = hotSourceManager.getLocalPath(targetVideo);
                if (new File(imagePath).exists()) {
                    showHotSourceAd(targetVideo, imagePath);
                    return;
                }
            }
        }
        showFallbackAndWait();
    }

    /**
     * The load is only requested here; loadHotSourceAd reads the cached list as it stands at that
     * moment rather than waiting for this load's callback.
     */
    private void downloadSplashVideo() {
        hotSourceManager.load(StringDecoder.decode(new byte[]{}, ""), hotSourceDownloadListener);
        loadHotSourceAd();
    }

    /**
     * Bundle state is refreshed first so later bundle-path reads see current values. The
     * controller is given mainHandler, so it can post messages to it, and this activity as
     * listener. It is added as a listener before both loads are requested and start is called.
     */
    private void initSplashController() {
        BundleState.refresh();
        hotSourceManager = new HotUpdateClient(this);
        splashController = new SplashDownloadController(this, hotSourceManager, mainHandler, StringDecoder.decode(new byte[]{}, ""), this);
        hotSourceManager.addListener(splashController);
        hotSourceManager.load(StringDecoder.decode(new byte[]{}, ""), hotSourceListener);
        hotSourceManager.load(StringDecoder.decode(new byte[]{}, ""), hotSourceInfoListener);
        hotSourceManager.start(StringDecoder.decode(new byte[]{}, ""), 1);
    }

    private void bindViews() {
        topImageView = findViewById(R.id.iv_topimage);

        skipButton = findViewById(R.id.btn_splash_skip);
        // Reads skipHidden, so bindViews must run after onCreate has set that flag.
        skipButton.setVisibility(skipHidden ? View.GONE : View.VISIBLE);


        int statusBarHeight = ShareImageUtils.getStatusBarHeight(SplashActivity.this);//状态栏高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        // The margin is in pixels: with a 72 px status bar the button sits 90 px from the top.
        lp.topMargin = statusBarHeight + 18;
        skipButton.setLayoutParams(lp);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skipping only marks the ad done. Navigation happens at once if the other three
                // flags are already true; otherwise whichever producer sets the last flag triggers
                // it.
                adReady = true;

                if (isReadyToNavigate()) {
                    scheduleNavigation(0);
                }
            }
        });

        // 视频播放
        topImageView.setBackgroundResource(R.mipmap.splash_topimage);
        surfaceView = (SurfaceView) findViewById(R.id.surface_sp);
        surfaceHolder = surfaceView.getHolder();
        // The surface is created only once the view is attached, after this method has finished,
        // so mediaPlayer is already assigned when surfaceCreated uses it.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        mediaPlayer = new MediaPlayer();
        // prepare() in playSplashVideo is synchronous and leads here; playback starts, and 400 ms
        // later the surface background is cleared so the video shows through.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                surfaceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }, 400);
            }
        });
        //视频播放完成
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // A finished video marks the ad done and sends MSG_TIMEOUT, so navigation is retried
            // one ad duration later.
            @Override
            public void onCompletion(MediaPlayer mp) {
                adReady = true;
                mainHandler.sendEmptyMessage(MSG_TIMEOUT);
            }
        });
        //播放失败
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Shows the bundled image instead. Returning true marks the error handled, so
            // MediaPlayer does not also call the completion listener and MSG_TIMEOUT is sent only
            // once.
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                topImageView.setVisibility(View.VISIBLE);
                adReady = true;
                mainHandler.sendEmptyMessage(MSG_TIMEOUT);
                LogCollectorManager.sharedInstance().recordWarn(StringDecoder.decode(new byte[]{}, "") + what);
                return true;
            }
        });
    }

    /**
     * Shows the bundled image, marks the ad done and sends MSG_TIMEOUT after adDurationMs, with
     * the countdown running alongside.
     */
    private void showFallbackAndWait() {
        adReady = true;
        topImageView.setImageResource(R.mipmap.splash_topimage);
        topImageView.setVisibility(View.VISIBLE);
        mainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, adDurationMs);
        startCountdown();
    }

    /**
     * Turns on HMS push auto-init on Huawei devices, and on Honor devices only when HMS is
     * available.
     */
    private void enableHmsAutoInit() {
        if (RomUtils.isHuawei() || (RomUtils.isHonor() && RomUtils.isHmsAvailable())) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        }
    }

    /**
     * Does nothing when the skip button is hidden, so a relaunch shows no countdown.
     */
    private void startCountdown() {
        if (!skipHidden) {
            countdownSeconds = adDurationMs / 1000;
            skipButton.setText(StringDecoder.decode(new byte[]{}, "") + countdownSeconds);
            countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
        }
    }

    /**
     * A duration in the entry's extend map, given in seconds, replaces adDurationMs before the
     * timeout and countdown use it: "5" gives 5000 ms. A value that does not parse is logged and
     * the previous duration is kept. A click routes straight to goToMainScreen with the ad URL,
     * bypassing navigateWhenReady's flags and its navigated guard; a blank or absent URL makes the
     * click do nothing.
     */
    private void showHotSourceAd(final HotSourceVO video, String imagePath) {
        if (video.getExtend() != null && video.getExtend().containsKey(StringDecoder.decode(new byte[]{}, ""))) {
            try {
                adDurationMs = Integer.valueOf((String) video.getExtend().get(StringDecoder.decode(new byte[]{}, ""))) * 1000;
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                LogCollectorManager.sharedInstance().recordWarn(StringDecoder.decode(new byte[]{}, "") + e.getLocalizedMessage());
            }
        }
        topImageView.setVisibility(View.VISIBLE);
        ShareImageUtils.loadImage(this, imagePath, topImageView, R.color.white);
        adReady = true;
        mainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, adDurationMs);
        startCountdown();

        if (video.getExtend() != null) {
            topImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> pushInfo = new HashMap<String, Object>();
                    String adUrl = video.getExtend().containsKey(StringDecoder.decode(new byte[]{}, "")) ? (String) video.getExtend().get(StringDecoder.decode(new byte[]{}, "")) : "";
                    if (StringChecker.isNotBlank(adUrl)) {
                        pushInfo.put(StringDecoder.decode(new byte[]{}, ""), adUrl);
                        LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, "") + adUrl);
                        goToMainScreen(pushInfo);
                    }
                }
            });
        }
    }

    /**
     * The image is hidden so the video surface shows; the file check is repeated, and a missing
     * file falls back to the bundled image.
     */
    private void playSplashVideoOrFallback(String videoPath) {
        topImageView.setVisibility(View.INVISIBLE);
        if (new File(videoPath).exists()) {
            playSplashVideo(Uri.parse(videoPath));
        } else {
            showFallbackAndWait();
        }
    }

    /**
     * Every cached entry of the matching category adds its directory, with a trailing separator,
     * to the app config's resource directories; an empty or unparsable list adds nothing.
     */
    private void collectHotSourceDirs() {

        String cacheVideoJson = HotSourceRepository.getString(this, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "");
        List<HotSourceVO> cacheVideos = JsonUtils.parseArray(cacheVideoJson, HotSourceVO.class);
        if (CollectionUtils.isNotEmpty(cacheVideos)) {
            for (HotSourceVO video : cacheVideos) {
                if (video.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    String videoPath = HotSourcePathResolver.getDirPath(this, video) + File.separator;
                    AppConfig2.getInstance().addResourceDir(videoPath);
                }
            }
        }
    }

    /**
     * Scales with cropping to fill the surface and plays once. A failed data source or prepare is
     * logged and the bundled image is shown instead.
     */
    private void playSplashVideo(Uri videoUri) {
        try {
            mediaPlayer.setDataSource(this, videoUri);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(StringDecoder.decode(new byte[]{}, "") + e.getLocalizedMessage());
            showFallbackAndWait();
        }
    }

    /**
     * These four listener callbacks are intentionally empty; the splash reacts only to finished
     * downloads.
     */
    @Override
    public void onUpdateStarted(String category, String path, HotSourceVO hotUpdateVO) {

    }

    @Override
    public void onUpdateFailed(String category, String path, HotSourceVO hotUpdateVO) {

    }

    @Override
    public void onHotSourcesLoaded(List<HotSourceVO> sourceVOList) {

    }

    @Override
    public void onFailure(String category, String errorMSg) {

    }

    /**
     * Only downloads in the matching category whose URL has the checked suffix are passed to
     * handleDownloaded; all others are ignored.
     */
    @Override
    public void onHotSourceDownloaded(HotSourceVO hotSource, String path) {
        if (StringDecoder.decode(new byte[]{}, "").equals(hotSource.getCategory())) {
            if (hotSource.getUrl().endsWith(StringDecoder.decode(new byte[]{}, ""))) {
                hotSourceManager.handleDownloaded(hotSource, path);
            }
        }
    }

    /*
     * 下载热点资源
     */
    public void startHotSourceDownload() {

        // Progress between 1 and 99 goes into the averaged skip-button figure; onReady sets
        // hotUpdateDone and retries navigation. The last argument is read from a map nested in the
        // app config.
        HotSourceManager.getInstance().start(this, new HotSourceManager.ReadyCallback() {
            @Override
            public void onProgress(int progress) {
                // a splash that ended early in onCreate has no skip button to show it on
                if (progress > 0 && progress < 100 && skipButton != null) {
                    downloadProgressMap.put(StringDecoder.decode(new byte[]{}, ""), progress);
                    progressPercent = ProgressUtils.average(downloadProgressMap);
                    skipButton.setVisibility(View.VISIBLE);
                    skipButton.setText(StringDecoder.decode(new byte[]{}, "") + progressPercent + StringDecoder.decode(new byte[]{}, ""));
                }
            }

            @Override
            public void onReady() {
                hotUpdateDone = true;
                navigateWhenReady();
            }
        }, (String) ((Map) AppConfig2.getInstance().getConfig().get(StringDecoder.decode(new byte[]{}, ""))).get(StringDecoder.decode(new byte[]{}, ""))
        );
    }

    /**
     * The flags are logged on every call, including calls that return early. The navigated guard
     * makes repeated MSG_NAVIGATE posts and duplicate callbacks harmless.
     */
    public void navigateWhenReady() {
        Map<String, String> logParams = new HashMap<>();
        logParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + navigated);
        logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + skipHidden);
        logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + hotSourceDownloaded);
        logParams.put(StringDecoder.decode(new byte[]{}, ""), "" + navigationReady);
        LogCollectorManager.sharedInstance().recordDebug(StringDecoder.decode(new byte[]{}, ""), logParams);
        if (navigated) {
            return;
        }
        if (!isReadyToNavigate()) {
            return;
        }

        // Set before any routing, so a re-entrant call during the routing below returns at the
        // guard.
        navigated = true;

        Map<String, String> pushLogParams = new HashMap<>();
        pushLogParams.put(StringDecoder.decode(new byte[]{}, ""), "" + skipHidden);

        LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), pushLogParams);

        // Must be read before the next line overwrites it, because the relaunch branch compares
        // the previous launch's version with the current one.
        String pushCacheJson = HotSourceRepository.getString(SplashActivity.this, storeName, storeKey, "");

        HotSourceRepository.putString(SplashActivity.this, storeName, storeKey, BundleState.getVersion());

        HotSourceRepository.saveString(TemplateApplication.getInstance(), StringDecoder.decode(new byte[]{}, ""), CACHE_KEY, AppInfoUtils.getVersionName(TemplateApplication.getInstance()));

        // Relaunch branch. If the stored version equals the current bundle version,
        // handleBundleChange(true) may route afresh; otherwise pending push data is cleared,
        // config update events are sent and the splash just finishes, leaving the screens below it
        // in place.
        if (skipHidden) {


            Map<String, String> replaceLogParams = new HashMap<>();
            replaceLogParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            replaceLogParams.put(StringDecoder.decode(new byte[]{}, ""), pushCacheJson);
            replaceLogParams.put(StringDecoder.decode(new byte[]{}, ""), BundleState.getVersion());
            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), replaceLogParams);

            //是否替换跳转
            if (pushCacheJson.equals(BundleState.getVersion())) {
                if (handleBundleChange(true)) {
                    return;
                }
                PushInfoManager.getInstance(SplashActivity.this).clearPush();
                AppConfigHolder.getInstance().sendConfigUpdateEvents();
                finish();
                return;

            } else {
                // handleBundleChange(false) returns false at once, so this branch always closes
                // every activity and routes with the push info saved by PushInfoManager.
                if (handleBundleChange(false)) {
                    return;
                }
                ActivityStack.finishAll();
                Map<String, Object> userInfo = PushInfoManager.getInstance(SplashActivity.this).getPushInfo();
                PushInfoManager.getInstance(SplashActivity.this).clearPush();
                goToMainScreen(userInfo);

            }

        } else {
            // Normal launch: saved push data is cleared and goToMainScreen gets null, so push data
            // from the launching intent is used instead.
            PushInfoManager.getInstance(SplashActivity.this).clearPush();
            goToMainScreen(null);
        }
    }

    /**
     * Views are bound before the controller starts, because controller callbacks and
     * loadHotSourceAd use skipButton and topImageView.
     */
    public void initSplash() {
        initViews();
        initSplashController();
        downloadSplashVideo();
    }

    /**
     * requestFeature must happen before setContentView, so onCreate calls this first and sets the
     * returned layout afterwards. On Android P and later the window draws into the display cutout;
     * earlier versions get a title-less fullscreen window.
     */
    public int configureFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Requests dark status-bar icons, layout behind the status bar and a hidden navigation
        // bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        return R.layout.ac_sp;
    }

    /**
     * A deep link takes priority: existing activities are closed only if MainActivity is among
     * them, then MainActivity is opened with the URI. Otherwise push info is the given map, or,
     * when null and a push arrived, one built from the intent's push data, or else an empty map.
     */
    public void goToMainScreen(Map<String, Object> pushBundleFallback) {
        if (hasDataUri) {
            if (ActivityStack.getActivity(MainActivity.class) != null) {
                ActivityStack.finishAll();
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.setData(dataUri);
            intent.setAction(StringDecoder.decode(new byte[]{}, ""));
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();

            return;
        }
        // push&启动页设置信息
        Map<String, Object> pushInfo = pushBundleFallback != null ? pushBundleFallback : new HashMap<String, Object>();
        if (pushBundleFallback == null && hasPushMessage) {
            pushInfo = PushInfoManager.getInstance(SplashActivity.this).buildPushInfo(pushChannel, pushSource, pushExtras);
        }

        final Map<String, String> userInfo = GlobalState.getInstance().userInfo;
        String startUrl = StringDecoder.decode(new byte[]{}, "");
        // Without a push, a non-blank value under this user-info key switches routing to the
        // alternative start URL and turns on DebugFlags.
        if (!hasPushMessage && userInfo != null && userInfo.get(StringDecoder.decode(new byte[]{}, "")) != null) {
            if (StringChecker.isNotBlank(userInfo.get(StringDecoder.decode(new byte[]{}, "")).toString())) {
                startUrl = StringDecoder.decode(new byte[]{}, "");
                DebugFlags.enabled = true;
            }
        }


        // Routes with no transition animation and then closes the splash.
        RouteManager.getInstance().build(startUrl).withParams(pushInfo).setAnimations(0, 0).go(this);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Returns false for a false argument without checking anything. Otherwise the expected bundle
     * path comes from the found hot source, or the installer's default path when there is none; if
     * it differs from the stored path, every activity is closed, the app routes afresh and the
     * method returns true.
     */
    public boolean handleBundleChange(boolean success) {
        if (!success) {
            return false;
        }
        HotSourceVO video = HotSourceManager.getInstance().findHotSource();
        String bundlePath = video != null ? HotSourcePathResolver.getBundlePath(TemplateApplication.getInstance(), video) : BundleInstaller.getBundleFilePath();

        String bundleCacheJson = HotSourceRepository.getString(this, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "");
        if (!bundleCacheJson.equals(bundlePath)) {
            ActivityStack.finishAll();
            goToMainScreen(null);
            return true;
        }
        return false;
    }

    /**
     * The only place navigationReady is set. It runs on the UI thread, so background callbacks may
     * call it, and each call posts another MSG_NAVIGATE after the given delay.
     */
    public void scheduleNavigation(final long delay) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BundleState.refresh();
                navigationReady = true;
                mainHandler.sendEmptyMessageDelayed(MSG_NAVIGATE, delay);
            }
        });
    }

    public void initViews() {
        bindViews();
    }

    /**
     * All four flags must be true; each is set by a different step, and their order varies from
     * launch to launch.
     */
    public boolean isReadyToNavigate() {
        return hotSourceDownloaded && navigationReady && adReady && hotUpdateDone;
    }

    /**
     * Shifts the current page id and params into the previous slots, then sets the page id from
     * the currently routed URL or, when that is empty, this class's simple name.
     */
    public void recordPageIn() {
        String visibleCompPathUrl = RouteManager.getInstance().getCurrentUrl(this);
        Map<String, Object> pageIdAndParams = UrlParser.parseParams(visibleCompPathUrl);
        LogParamsManager logParamsManager = LogCollectorManager.sharedInstance().getLogParamsManager();
        logParamsManager.setPrevPageId(logParamsManager.getPageId());
        logParamsManager.setPrevPageParams(logParamsManager.getPageParams());
        if (StringHelper.isNotEmpty(visibleCompPathUrl)) {
            String pageId = UrlParser.getPageId(Uri.parse(visibleCompPathUrl));
            logParamsManager.setPageId(pageId);
        } else {
            String pageId = this.getClass().getSimpleName();
            logParamsManager.setPageId(pageId);
        }
        logParamsManager.setPageParams(MapConverters.toStringMap(pageIdAndParams));
        pageLogParams.put(StringDecoder.decode(new byte[]{}, ""), this.getClass().getSimpleName());
        pageLogParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_IN.getValue(), pageLogParams);
        mainHandler.sendEmptyMessageDelayed(MSG_REPORT, PAGE_DELAY_MS);
    }

    public void recordPageOut() {
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_OUT.getValue(), pageLogParams);
        mainHandler.sendEmptyMessageDelayed(MSG_PAGE_OUT, PAGE_DELAY_MS);
    }


    /**
     * Only 1 to 99 are shown, as on the download-progress path; both paths write the same map and
     * button.
     */
    public void updateDownloadProgress(int progress) {
        if (progress > 0 && progress < 100) {
            downloadProgressMap.put(StringDecoder.decode(new byte[]{}, ""), progress);
            progressPercent = ProgressUtils.average(downloadProgressMap);
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(StringDecoder.decode(new byte[]{}, "") + progressPercent + StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Calls for one named system service go to the application context rather than to this
        // activity; every other service is resolved normally.
        super.attachBaseContext(new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                if (StringDecoder.decode(new byte[]{}, "").equals(name)) {
                    return getApplicationContext().getSystemService(name);
                } else {
                    return super.getSystemService(name);
                }
            }
        });
    }

    @Override
    public Resources getResources() {
        // Every resource lookup from this activity passes through ResourcesWrapper.
        return ResourcesWrapper.wrap(super.getResources());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, which finishes the activity.
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.APPLICATION, LogApplicationType.PHYSICAL_BACK.getValue(), pageLogParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps before the brought-to-front check run on every launch, so downloads start even
        // when the splash finishes immediately; the null check on skipButton in onProgress covers
        // that case.
        super.onCreate(savedInstanceState);

        enableHmsAutoInit();

        // 解析启动数据
        handleLaunchIntent(getIntent());
        // 开始下载热点资源
        startHotSourceDownload();
        BundleInstaller.installIfNeeded();

        // 已在前台的任务被带到前台时直接结束
        if (!hasDataUri
                && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            // Logs the early exit before finishing; nothing from initSplash has run at this point.
            Map<String, String> logParams = new HashMap<>();
            logParams.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logParams);

            finish();
            return;
        }

        ActivityTracker.getInstance().add(this);

        // 设置窗口属性
        int contentViewId = configureFullscreen();

        // A normal launch clears the startup cache; a relaunch shortens the ad to 700 ms.
        skipHidden = getIntent().hasExtra(EXTRA_HIDE_SKIP);
        if (!skipHidden) {
            StartupCache.clear();
        } else {
            adDurationMs = 700;
        }

        AppConfigHolder.getInstance().setFromSplash(skipHidden);
        setContentView(contentViewId);
        // Page-in is logged before initSplash, so the page id is set before any navigation can
        // happen.
        recordPageIn();
        initSplash();

        //清除所有通知(推送)
        ((NotificationManager) getSystemService(StringDecoder.decode(new byte[]{}, ""))).cancelAll();
    }


    @Override
    public void onDestroy() {
        // Pending mainHandler messages are removed, so no queued navigation or timeout runs after
        // destruction.
        super.onDestroy();
        recordPageOut();
        mainHandler.removeCallbacksAndMessages(null);

        // 清理
        if (hotSourceManager != null) {
            // The controller is unregistered before the client is released so it gets no further
            // events.
            hotSourceManager.removeListener(splashController);
            hotSourceManager.release();

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        TempCleaner.clean();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is not parsed; only the intent that created the activity drives launch
        // handling.
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Show and hide events reuse the params filled in by recordPageIn.
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_SHOW.getValue(), pageLogParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogCollectorManager.sharedInstance().recordInfo(LogCategory.PAGE, LogPageType.PAGE_HIDE.getValue(), pageLogParams);
    }

}
