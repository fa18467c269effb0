package com.app.sdk;

import android.os.Handler;
import android.os.Looper;

import com.solneria.template.TemplateApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Checks the backend for new hot resources now and then (every {@link PollingConfig#intervalMillis}
 * once polling has started) and whenever the main screen asks.
 */
public class HotUpdateManager {
    private static final HotUpdateManager instance = new HotUpdateManager();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkForUpdates();
            handler.postDelayed(this, PollingConfig.intervalMillis);
        }
    };

    /** A screen that can ask the user to allow installing an update. */
    public interface Callback extends UpdateManager.Listener {
        void requestUnknownAppSourcesPermission();
    }

    public static HotUpdateManager getInstance() {
        return instance;
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void registerListener(Callback listener) {
        registerCallback(listener);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void startPolling() {
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, PollingConfig.intervalMillis);
    }

    /** Fetches the hot resources of every category and downloads the new ones. */
    public void checkForUpdates() {
        HotUpdateClient.get(TemplateApplication.getAppContext()).start("", 1);
    }
}
