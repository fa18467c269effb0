/*
 * Keeps one shared list of hot-update sources and drives their loading at startup, telling a
 * ReadyCallback when the app may go on. The first getInstance call reads the list saved by
 * HotSourceRepository; start then fetches a fresh list through HotUpdateClient, filters it, saves
 * it and hands over to prepareResources. prepareResources writes theme and app settings into
 * AppConfig2 and asks the client to refresh each source. Client callbacks and the update listener
 * report back through markCategoryReady, which sets one of two flags and records per-category
 * progress. onReady fires once both flags are set, so start must run first, since it creates the
 * client that prepareResources and the listener use.
 */
package com.app.sdk;

import android.content.Context;

import com.solneria.hotsources.bean.HotSourceVO;
import com.solneria.template.TemplateApplication;
import com.bridelia.android_log_sdk.LogApplicationType;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.httpclient.response.HttpStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSourceManager {

    /**
     * Volatile so that the null check in getInstance outside the lock sees a fully assigned
     * reference.
     */
    private static volatile HotSourceManager instance;
    private HotUpdateClient client;
    /**
     * Replaced as a whole by loadHotSources and by each successful fetch; readers work on
     * whichever list is current when they read the field.
     */
    public volatile List<HotSourceVO> hotSources;
    /**
     * Set by prepareResources; markCategoryReady calls it without a null check, so that assignment
     * has to happen before any category is marked ready.
     */
    private ReadyCallback readyCallback;
    /**
     * sourceLoaded and pageLoaded are the two readiness flags; onReady fires only when both are
     * true, and resetFlags clears them for a new cycle.
     */
    private boolean sourceLoaded;
    private boolean pageLoaded;
    private int progress = 0;
    /**
     * Per-category percentage: 0 when prepareResources expects a category, the reported value
     * during download, 100 once the category is marked ready. ProgressUtils.average turns these
     * entries into the overall figure.
     */
    private Map<String, Integer> progressMap = new HashMap<>();

    /**
     * Double-checked locking, so the saved list is loaded only on the first call, inside the lock.
     */
    public static HotSourceManager getInstance() {
        if (instance == null) {
            synchronized (HotSourceManager.class) {
                if (instance == null) {
                    instance = new HotSourceManager();
                    instance.loadHotSources();
                }
            }
        }
        return instance;
    }

    private void loadHotSources() {
        String content = HotSourceRepository.load(TemplateApplication.getContext(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "");
        hotSources = JsonUtils.fromJson(content, HotSourceVO.class);
        // CollectionUtils.isEmpty also covers a null result from parsing, so the field always ends
        // up holding a list.
        if (CollectionUtils.isEmpty(hotSources)) {
            hotSources = new ArrayList<>();
        }
    }

    /**
     * Scans the whole list without stopping, so the last entry with the matching category is
     * returned; null when the list is null or nothing matches.
     */
    public HotSourceVO findHotSource() {
        HotSourceVO hotSourceVO = null;
        if (hotSources != null) {
            for (int i = 0; i < hotSources.size(); i++) {
                if (hotSources.get(i).getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    hotSourceVO = hotSources.get(i);
                }
            }
        }
        return hotSourceVO;
    }

    /**
     * Registered on the client in start for one category: logs the load result, applies the theme
     * image path, then marks that category ready.
     */
    private LoadCallback logStartupCallback = new LoadCallback() {
        @Override
        public void onLoaded(boolean status, String path) {
            Map<String, String> logData = new HashMap<>();
            logData.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            logData.put(StringDecoder.decode(new byte[]{}, ""), status + "");
            logData.put(StringDecoder.decode(new byte[]{}, ""), path);
            LogCollectorManager.sharedInstance().recordInfo(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logData);
            // The image path is applied before the category is marked ready, so it is already set
            // if this call is the one that triggers onReady.
            applyHotSources();
            markCategoryReady(StringDecoder.decode(new byte[]{}, ""));
        }
    };

    /**
     * Both load callbacks and the update listener are attached before the fetch starts.
     */
    public void start(Context appContext, ReadyCallback readyCallback, String appkey) {
        client = new HotUpdateClient(appContext);
        client.addCallback(StringDecoder.decode(new byte[]{}, ""), startupCallback);
        client.addCallback(StringDecoder.decode(new byte[]{}, ""), logStartupCallback);
        client.setUpdateListener(updateListener);
        client.fetchHotSources(StringDecoder.decode(new byte[]{}, ""), appkey, new HotSourceCallback() {
            @Override
            public void onSuccess(HttpStatus<List<HotSourceVO>> responseVO) {
                // A new list is built on each success, so sources from the saved list that the
                // server no longer returns are dropped.
                hotSources = new ArrayList<>();
                if (responseVO != null && !CollectionUtils.isEmpty(responseVO.getData())) {
                    List<HotSourceVO> sources = responseVO.getData();

                    for (int i = 0; i < sources.size(); i++) {
                        HotSourceVO source = sources.get(i);
                        // A source is kept only if it is cached or needs an update, is
                        // downloadable, and is not a duplicate of a source already accepted in
                        // this pass.
                        if ((client.isCachedSource(source) || client.isUpdateNeeded(source)) && client.isDownloadable(source) && client.isNotDuplicate(source, hotSources)) {
                            hotSources.add(source);
                        }
                    }
                } else {
                    // An empty or missing response writes an empty value here; the save below then
                    // stores the JSON of the empty list.
                    HotSourceRepository.save(TemplateApplication.getContext(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "");
                }
                HotSourceRepository.save(
                        TemplateApplication.getContext(),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        JsonUtils.toJson(hotSources));
                // Uses the same callback and appkey that were given to start.
                prepareResources(readyCallback, appkey);
            }

            @Override
            public void onError(Throwable throwable) {
                // On fetch failure, onReady is called directly: prepareResources, the flags and
                // the progress reports are skipped, and hotSources keeps the saved list.
                readyCallback.onReady();
            }
        });
    }

    /**
     * Logs at debug level, stores the bundle path only when loading succeeded, and marks the
     * category ready either way, so a failed step does not hold back onReady.
     */
    private void onStartupStep(boolean status, String path) {
        Map<String, String> logData = new HashMap<>();
        logData.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        logData.put(StringDecoder.decode(new byte[]{}, ""), status + "");
        logData.put(StringDecoder.decode(new byte[]{}, ""), path);
        LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), logData);
        if (status) {
            BundleInstaller.savePath(path);
        }
        markCategoryReady(StringDecoder.decode(new byte[]{}, ""));
    }

    public LoadCallback startupCallback = (status, path) -> onStartupStep(status, path);

    public List<HotSourceVO> getHotSources() {
        return hotSources;
    }

    /**
     * For each source of the matching category, reads the appkey from a nested map in the
     * AppConfig2 config and sets the theme image path to the stored location plus a trailing
     * separator.
     */
    private void applyHotSources() {
        if (CollectionUtils.isNotEmpty(hotSources)) {
            for (int i = 0; i < hotSources.size(); i++) {

                HotSourceVO hotSource = hotSources.get(i);
                if (hotSource.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    String appkey = (String) ((Map) AppConfig2.getInstance().getConfig().get(StringDecoder.decode(new byte[]{}, "")))
                            .get(StringDecoder.decode(new byte[]{}, ""));
                    String localPath = HotSourcePathResolver.resolveStoredPath(TemplateApplication.getContext(), hotSource) + File.separator;
                    AppConfig2.getInstance().setHotThemeImagePath(localPath, appkey);
                }
            }
        }
    }

    /**
     * Starts a new readiness cycle. Each of the three categories that has no usable source is
     * settled at once, so onReady waits only for sources that will really report back. Refreshing
     * begins only after this state is prepared.
     */
    public void prepareResources(ReadyCallback callback, String appkey) {
        resetFlags();
        readyCallback = callback;
        boolean pageSourceConfig = false;
        boolean resourceSourceConfig = false;
        boolean themeSourceConfig = false;
        Map<String, Object> configMap = new HashMap<>();
        if (hotSources != null) {
            for (int i = 0; i < hotSources.size(); i++) {
                HotSourceVO hotSource = hotSources.get(i);
                if (hotSource.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    // A resource source means its category will report later, so its progress
                    // entry starts at 0 and it is not marked ready below.
                    resourceSourceConfig = true;
                    progressMap.put(StringDecoder.decode(new byte[]{}, ""), 0);
                }

                if (hotSource.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    String content = JsonUtils.toJson(hotSource);
                    Map<String, Object> hotMap = JsonUtils.fromJsonToMap(content, String.class, Object.class);
                    boolean result = client.isCachedSource(hotSource);
                    // A theme source counts only if it is cached and its JSON map has a non-null
                    // value under the checked key. In that case both the theme and page parts
                    // count as configured, and that single value becomes the theme config.
                    if (result && hotMap.containsKey(StringDecoder.decode(new byte[]{}, "")) && hotMap.get(StringDecoder.decode(new byte[]{}, "")) != null) {
                        themeSourceConfig = true;
                        pageSourceConfig = true;
                        progressMap.put(StringDecoder.decode(new byte[]{}, ""), 0);
                        Map<String, Object> config = new HashMap<>();
                        config.put(StringDecoder.decode(new byte[]{}, ""), hotMap.get(StringDecoder.decode(new byte[]{}, "")));
                        AppConfig2.getInstance().setHotThemeConfig(config, appkey);
                    }
                }

                if (hotSource.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                    String content = JsonUtils.toJson(hotSource);
                    // When several entries match, the last one's map becomes the app config.
                    configMap = JsonUtils.fromJsonToMap(content, String.class, Object.class);
                }
            }
        }

        if (!resourceSourceConfig) {
            // With no resource source, the bundle version is reset and the category is settled at
            // once.
            BundleInstaller.resetVersion();
            markCategoryReady(StringDecoder.decode(new byte[]{}, ""));
        }

        if (!themeSourceConfig) {
            markCategoryReady(StringDecoder.decode(new byte[]{}, ""));
        }

        if (!pageSourceConfig) {
            // Without a page source, the theme config is cleared by setting an empty map.
            AppConfig2.getInstance().setHotThemeConfig(new HashMap<>(), appkey);
        }
        if (StringUtils.isNotEmpty(appkey)) {
            // Skipped for an empty appkey; configMap stays empty when no entry of that category
            // was found.
            AppConfig2.getInstance().setHotAppConfig(configMap, appkey);
        }

        if (hotSources != null) {
            for (int i = 0; i < hotSources.size(); i++) {
                HotSourceVO hotSource = hotSources.get(i);
                // Each source is refreshed with false; results come back through updateListener.
                client.refreshSource(hotSource, false);
            }
        }
    }

    /**
     * Only the flags are cleared; progressMap keeps its entries from earlier cycles.
     */
    public void resetFlags() {
        sourceLoaded = false;
        pageLoaded = false;
    }

    public HotUpdateListener updateListener = new HotUpdateListener(StringDecoder.decode(new byte[]{}, "")) {
        @Override
        public void onUpdated(String category, String path, HotSourceVO hotSource) {
            // For this category, the bundle path is set to the currently available location of the
            // source.
            if (hotSource.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                String localPath = HotSourcePathResolver.resolveAvailablePath(TemplateApplication.getContext(), hotSource);
                BundleInstaller.savePath(localPath);
            }

            // Same theme image path logic as applyHotSources, run for a source that has just been
            // updated.
            if (hotSource.getCategory().equals(StringDecoder.decode(new byte[]{}, ""))) {
                String appkey = (String) ((Map) AppConfig2.getInstance().getConfig().get(StringDecoder.decode(new byte[]{}, "")))
                        .get(StringDecoder.decode(new byte[]{}, ""));
                String localPath = HotSourcePathResolver.resolveStoredPath(TemplateApplication.getContext(), hotSource) + File.separator;
                AppConfig2.getInstance().setHotThemeImagePath(localPath, appkey);
            }

            // The category named by the client is marked ready, whatever the source's own
            // category.
            markCategoryReady(category);
        }

        @Override
        public void onDownloaded(HotSourceVO hotSource, String path) {
            // Routes the download to the client's downloaded or updated handling by category;
            // other categories are ignored.
            if (StringDecoder.decode(new byte[]{}, "").equals(hotSource.getCategory())) {
                client.onSourceDownloaded(hotSource, path);
            } else if (StringDecoder.decode(new byte[]{}, "").equals(hotSource.getCategory())) {
                client.onSourceUpdated(hotSource, path);
            }
        }

        @Override
        public void onUnzipped(String category, String path, HotSourceVO hotSource) {

        }

        @Override
        public void onProgress(String category, int progress) {
            // Negative values are dropped. Progress is recorded only once prepareResources has set
            // a callback, and the reported value is the average over every entry in progressMap.
            if (progress < 0) {
                return;
            }
            if (readyCallback != null) {
                if (progress >= 0) {
                    progressMap.put(category, progress);
                    HotSourceManager.this.progress = ProgressUtils.average(progressMap);
                    readyCallback.onProgress(HotSourceManager.this.progress);
                }
            }
        }

        @Override
        public void onFailure(String category, String errorMessage) {
            // A failed category is still marked ready, so one failure does not block onReady.
            markCategoryReady(category);
        }
    };

    /**
     * wasReady is taken before the update, so onReady fires only on the change to both flags set.
     * For example, with pageLoaded true and sourceLoaded false, marking the source category calls
     * onReady once; marking it again does nothing until resetFlags. Any category, matched or not,
     * gets progress 100.
     */
    public synchronized void markCategoryReady(String category) {
        boolean wasReady = sourceLoaded && pageLoaded;
        progressMap.put(category, 100);
        if (category.equals(StringDecoder.decode(new byte[]{}, ""))) {
            sourceLoaded = true;
        }

        if (category.equals(StringDecoder.decode(new byte[]{}, ""))) {
            pageLoaded = true;
        }
        if (!wasReady && sourceLoaded && pageLoaded) {
            readyCallback.onReady();
        }
    }

    /**
     * onReady is called once per readiness cycle, or directly when the fetch fails; onProgress
     * receives the averaged percentage.
     */
    public interface ReadyCallback {
        void onReady();

        void onProgress(int progress);
    }
}
