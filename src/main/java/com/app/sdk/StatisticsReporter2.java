/*
 * Collects statistics events (alive pings, foreground durations, registration, custom events and
 * permission checks), drops them while collection is disabled or the install is restricted, and
 * batches the rest for upload. Events go into pendingEvents, move into cachedEvents when no upload
 * is in flight, and the whole cache is handed to an EventUploadTask on the CPU pool;
 * uploadCallback clears the cache on success and may schedule a ReportUploadTask. A background
 * UploadLoop thread retries uploadEvents every report interval, and lifecycle callbacks count
 * started activities to measure foreground time.
 */
package com.app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class StatisticsReporter2 extends BaseReporter {

    /**
     * Capacity one; UploadLoop only polls it with a timeout, so it acts as a timed wait that an
     * offered element would cut short.
     */
    public final LinkedBlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>(1);

    private final Application application;

    public volatile boolean running = false;

    public long startTime;
    /**
     * Events waiting for the next upload; only touched inside synchronized uploadEvents.
     */
    private List<StatEvent> pendingEvents = new ArrayList<>();
    /**
     * Passed by reference to EventUploadTask and cleared only on a zero result, so a failed batch
     * is sent again together with later events.
     */
    public List<StatEvent> cachedEvents = new ArrayList<>();
    public File reportLogFile;
    public volatile int uploadState = 0;
    /**
     * Set to 1 while an EventUploadTask runs, then to the upload result, so any result other than
     * 1 lets the next upload start.
     */
    public volatile int reportStatus = 0;
    private final Thread worker;

    public Long maxAgeSeconds;
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public final void onResult(int i, boolean flag) {
            if (i == 0) {
                cachedEvents.clear();
                flushReports(StatisticsReporter2.this, flag);
            }
            reportStatus = i;
        }
    };
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public int activeActivityCount;

    public StatisticsReporter2(Context context, SdkOptions options, RemoteSettings settings, SdkServices services) {
        super(context, options, settings, services);
        application = (Application) context.getApplicationContext();
        worker = new Thread(new UploadLoop());
        reportLogFile = new File(context.getFilesDir(), "reportlog");
        startTime = System.currentTimeMillis();
        ConfigListener configListener = new ConfigListener();
        // maxAgeSeconds stays null until settings notify this listener, so until then the loop
        // waits 10 seconds and unforced flushes never happen.
        settings.listeners.add(configListener);
        activeActivityCount = 0;
        // running must be true before the worker starts, or UploadLoop would exit at once.
        running = true;
        worker.start();
        lifecycleCallbacks = new LifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        executor.execute(new AliveTask());
    }

    public static void reportAlive(StatisticsReporter2 reporter2) {
        StatEvent poll = new StatEvent(4, "alive", Integer.valueOf(1), "");
        poll.urgent = true;
        reporter2.reportIfAllowed(poll);
    }

    public static void reportAliveDuration(StatisticsReporter2 reporter2, long timestampSeconds, long durationSeconds) {
        if (!RemoteSettings.isEnabled(reporter2.installData.aliveDurationFlag)) {
            Logger2.debug("没有在线时长统计上报能力");
            return;
        }
        // Durations of 0 or 1 second are dropped.
        if (durationSeconds > 1L) {
            StatEvent event = new StatEvent(timestampSeconds);
            event.name = "aliveDuration";
            event.type = 5;
            event.duration = durationSeconds;
            reporter2.reportIfAllowed(event);
        }
    }

    public static void flushReports(StatisticsReporter2 reporter2, boolean z) {
        if (!StringUtils2.isEmpty(reporter2.installData.endpoint)) {
            boolean z2 = false;
            // Unless forced, flush only once the report interval has passed since start
            if (!z) {
                Long maxAgeSeconds = reporter2.maxAgeSeconds;
                // An unforced flush also needs a known interval and uploadState other than 1.
                if (!(maxAgeSeconds == null || reporter2.uploadState == 1)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: maxAgeSeconds 600 gives 600000 ms; with 700000 ms elapsed since
                    // startTime the report is scheduled, with 500000 ms it is not.
                    if (reporter2.maxAgeSeconds * 1000 < currentTimeMillis - reporter2.startTime) {
                        z2 = true;
                    }
                }
                if (!z2) {
                    return;
                }
            }
            ReportUploadTask reportUploadTask = new ReportUploadTask(reporter2);
            reporter2.executor.execute(reportUploadTask);
        }
    }

    private void reportIfAllowed(StatEvent event) {
        // Events are dropped, with an error logged only when Logger2 is enabled.
        if (dataCollector.disabled || installData.isRestricted()) {
            if (Logger2.enabled) {
                Logger2.error("您的账号已被封禁");
                return;
            }
            return;
        }
        uploadEvents(event);
    }

    public final synchronized void uploadEvents(StatEvent event) {
        if (event != null) {
            pendingEvents.add(event);
        }
        // While an upload is in progress the event only waits in pendingEvents; a later call after
        // the callback sends it.
        if (uploadState == 1 || reportStatus == 1) {
            return;
        }
        if (!pendingEvents.isEmpty()) {
            cachedEvents.addAll(pendingEvents);
            pendingEvents.clear();
        }
        reportStatus = 1;
        // Runs even when cachedEvents is empty, as on UploadLoop's periodic null calls.
        ThreadPools.getCpuExecutor().execute(new EventUploadTask(reportLogFile, cachedEvents, uploadCallback));
    }

    public final void reportEvent(String str, Object obj) {
        if (!installData.canReportEvents()) {
            Logger2.debug("没有事件上报能力");
        } else if (!TextUtils.isEmpty(str)) {
            StatEvent event = new StatEvent(6, str, obj, "");
            event.duration = 0L;
            reportIfAllowed(event);
        }
    }

    public final void reportCustomEvent(String str, Object obj, Object obj2) {
        if (!installData.canReportEvents()) {
            Logger2.debug("没有事件上报能力");
        } else if (!TextUtils.isEmpty(str)) {
            reportIfAllowed(new StatEvent(2, str, obj, obj2));
        }
    }

    public final void reportRegister() {
        if (!RemoteSettings.isEnabled(installData.registerFlag)) {
            Logger2.debug("没有注册量统计能力");
            return;
        }
        StatEvent poll = new StatEvent(1, "register", Integer.valueOf(1), "");
        poll.urgent = true;
        reportIfAllowed(poll);
    }

    public final class ConfigListener implements SettingsListener {
        @Override
        public final void onSettingsChanged(RemoteSettings settings) {
            StatisticsReporter2.this.maxAgeSeconds = settings.reportIntervalSeconds;
        }
    }

    public final class PermissionCheckTask implements Runnable {
        @Override
        public final void run() {
            if (StatisticsReporter2.this.config.awaitReady(10L)) {
                BaseReporter base2 = StatisticsReporter2.this;
                if (!base2.dataCollector.disabled) {
                    if (base2.installData.isRestricted()) {
                        long checkTime = StatisticsReporter2.this.callback.getPermissionExpiry();
                        // Once the stored expiry has passed, it is reset to 0, the report log is
                        // deleted and an urgent checkPermission event is sent.
                        if (Calendar.getInstance().getTime().getTime() > checkTime) {
                            StatisticsReporter2.this.callback.setPermissionExpiry(0L);
                            if (StatisticsReporter2.this.reportLogFile.exists()) {
                                StatisticsReporter2.this.reportLogFile.delete();
                            }
                            StatEvent event = new StatEvent(2, "checkPermission", 0, "");
                            event.urgent = true;
                            // Calls uploadEvents directly because reportIfAllowed would drop
                            // events while the install is restricted.
                            StatisticsReporter2.this.uploadEvents(event);
                        }
                    }
                }
            }
        }
    }

    public final class LifecycleCallbacks extends ActivityLifecycleAdapter {

        public long lastStartTime = 0;

        @Override
        public final void onActivityStarted(Activity activity) {
            // The first started activity marks the start of a foreground period and schedules a
            // permission check.
            if (activeActivityCount == 0) {
                lastStartTime = System.currentTimeMillis();
                ThreadPools.getCpuExecutor().execute(new PermissionCheckTask());
            }
            activeActivityCount++;
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            activeActivityCount--;
            if (activeActivityCount == 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: started at 1000000 ms and stopped at 1125500 ms reports timestamp 1000
                // and duration 125 seconds.
                reportAliveDuration(StatisticsReporter2.this, lastStartTime / 1000, (currentTimeMillis - lastStartTime) / 1000);
            }
        }
    }

    public final class UploadLoop implements Runnable {
        @Override
        public final void run() {
            while (running) {
                // Ends the loop permanently when collection is disabled.
                if (dataCollector.disabled) {
                    break;
                }
                try {
                    LinkedBlockingQueue<Object> linkedBlockingQueue = eventQueue;
                    Long l = maxAgeSeconds;
                    // Waits one report interval, or 10 seconds before any interval is known, then
                    // retries pending uploads.
                    linkedBlockingQueue.poll(l != null ? l : 10, TimeUnit.SECONDS);
                    uploadEvents(null);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop continues while running stays true.
                    e.printStackTrace();
                }
            }
        }
    }

    public final class AliveTask implements Runnable {
        @Override
        public final void run() {
            if (StatisticsReporter2.this.config.awaitReady(10)) {
                StatisticsReporter2.reportAlive(StatisticsReporter2.this);
            }
        }
    }
}
