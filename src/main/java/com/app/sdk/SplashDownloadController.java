/*
 * Listens to a hot-update run and keeps a percentage per category. After each progress report it
 * posts the mean over all categories to the splash handler. All other events go unchanged to the
 * target listener. The constructor's category starts at 0, so it pulls the mean down until it
 * reports.
 */
package com.app.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.solneria.hotsources.bean.HotSourceVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a hot-update run's progress into the splash screen's progress messages (what 1002, arg1
 * the mean percentage over the categories) and hands the run's events on to the splash.
 */
public class SplashDownloadController implements HotSourceEventListener {
    public static final int MSG_PROGRESS = 1002;
    private final Handler handler;
    private final HotSourceEventListener target;
    /**
     * Only touched in the constructor and in synchronized updateProgress.
     */
    private final Map<String, Integer> progressMap = new HashMap<>();

    /**
     * The activity and the client are not kept.
     */
    public SplashDownloadController(Activity activity, HotUpdateClient client, Handler handler, String category, HotSourceEventListener target) {
        this.handler = handler;
        this.target = target;
        progressMap.put(category, 0);
    }

    /**
     * The mean uses integer division: a category at 50 and one at 0 give arg1 25, and 33 and 0
     * give 16.
     */
    public synchronized void updateProgress(String category, int progress) {
        progressMap.put(category, progress);
        // The message comes from the handler's pool and is handled on the handler's thread.
        Message message = handler.obtainMessage(MSG_PROGRESS);
        message.arg1 = ProgressUtils.average(progressMap);
        handler.sendMessage(message);
    }

    @Override
    public void onProgress(String category, int progress) {
        // 100 is reported by the load callbacks once the category is unpacked
        updateProgress(category, Math.min(progress, 99));
    }

    @Override
    public void onHotSourcesLoaded(List<HotSourceVO> sourceVOList) {
        target.onHotSourcesLoaded(sourceVOList);
    }

    @Override
    public void onUpdateStarted(String category, String path, HotSourceVO hotUpdateVO) {
        target.onUpdateStarted(category, path, hotUpdateVO);
    }

    @Override
    public void onHotSourceDownloaded(HotSourceVO hotSource, String path) {
        target.onHotSourceDownloaded(hotSource, path);
    }

    @Override
    public void onUpdateFailed(String category, String path, HotSourceVO hotUpdateVO) {
        target.onUpdateFailed(category, path, hotUpdateVO);
    }

    @Override
    public void onFailure(String category, String errorMSg) {
        target.onFailure(category, errorMSg);
    }
}
