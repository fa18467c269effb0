/*
 * Sends install attribution reports as tasks on the executor inherited from TrackerBase.
 * reportWithUri and reportYyb each ignore a call that arrives within 1000 ms of their own last
 * accepted call, and answer its callback with error 1010 instead. The constructor registers
 * lifecycle callbacks on the Application that count started activities. When that count goes from
 * zero to one, the callbacks record a start time and call NetErrorReporter.uploadPending. The Play
 * Install Referrer client is used only if its class was found when this class loaded.
 */
package com.app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.xinstall.OnePXActivity;

public final class InstallReferrerTracker extends TrackerBase {
    /**
     * Set once by the static initializer and read by setUpInstallReferrer.
     */
    private static boolean hasInstallReferrer;
    private int activeCount;
    public ActivityLifecycleTracker lifecycleCallbacks;
    private long lastRequestTime;
    private long lastYybRequestTime;

    static {
        // Catching Throwable also covers linkage errors, so a missing referrer library turns the
        // feature off instead of failing class loading.
        try {
            Class.forName("com.android.installreferrer.api.InstallReferrerClient");
            hasInstallReferrer = true;
        } catch (Throwable unused) {
            hasInstallReferrer = false;
        }
    }

    public final void reportWithDelay(long j, ReportCallback reportCallback) {
        // Zero or negative delays become 10; for example reportWithDelay(0, cb) runs with a delay
        // of 10.
        if (j <= 0) {
            j = 10;
        }
        DelayTask delayTask = new DelayTask(this, j);
        CallbackWrapper callbackWrapper = new CallbackWrapper(reportCallback, this);
        ReportTask reportTask = new ReportTask(delayTask, callbackWrapper, this);
        reportTask.delay = j;
        this.executor.execute(reportTask);
    }

    public final void reportWithUri(Uri uri, InstallCallback installCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last accepted call at 5000 ms and a new call at 5800 ms gives 800 < 1000, so it
        // is rejected; lastRequestTime is not updated, so any call from 6000 ms on is accepted.
        if (currentTimeMillis - this.lastRequestTime < 1000) {
            if (installCallback != null) {
                installCallback.onResult(null, new ReportException("1010", "回调请求过于频繁、XInstall进行了过滤"));
            }
            return;
        }
        this.lastRequestTime = currentTimeMillis;
        if (Logger2.enabled) {
            Logger2.log("调用上报功能成功");
        }
        ReportRequest reportRequest = new ReportRequest(uri, false, this);
        ResultHandler resultHandler = new ResultHandler(installCallback, uri, this);
        ReportTask reportTask = new ReportTask(reportRequest, resultHandler, this);
        this.executor.execute(reportTask);
    }

    public final void reportFromUri(Uri uri) {
        this.executor.execute(new UriReporter(uri, this));
    }

    public final void reportYyb(InstallCallback installCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // This timestamp is separate from lastRequestTime, so URI reports and YYB reports do not
        // throttle each other.
        if (currentTimeMillis - this.lastYybRequestTime < 1000) {
            if (installCallback != null) {
                installCallback.onResult(null, new ReportException("1010", "回调请求过于频繁、XInstall进行了过滤"));
            }
            return;
        }
        this.lastYybRequestTime = currentTimeMillis;
        if (Logger2.enabled) {
            Logger2.log("调用YYB上报功能成功");
        }
        // A null Uri with the flag set to true selects the YYB path of ReportRequest.
        ReportRequest reportRequest = new ReportRequest(null, true, this);
        ResultHandler resultHandler = new ResultHandler(installCallback, null, this);
        ReportTask reportTask = new ReportTask(reportRequest, resultHandler, this);
        this.executor.execute(reportTask);
    }

    public final void reportInstallData() {
        this.executor.execute(new InstallDataReporter(this));
    }

    /**
     * Returns null when the referrer library is absent, so callers must check for null.
     */
    public final ReferrerClientHolder setUpInstallReferrer() {
        if (!hasInstallReferrer) {
            return null;
        }
        ReferrerClientHolder referrerClientHolder = new ReferrerClientHolder();
        Context applicationContext = this.context.getApplicationContext();
        if (Logger2.enabled) {
            Logger2.log("PlayInstallReferrer setUp");
        }
        referrerClientHolder.client = InstallReferrerClient.newBuilder(applicationContext).build();
        // The connection result arrives later on the listener; the holder is returned before the
        // connection is done.
        referrerClientHolder.client.startConnection(referrerClientHolder.new ReferrerStateListener());
        return referrerClientHolder;
    }

    public final void retryIfPending() {
        // Re-sends install data only while the config's state is PENDING.
        if (this.config != null && this.config.state == RequestState.PENDING) {
            reportInstallData();
        }
    }

    public static int getActiveCount(InstallReferrerTracker installReferrerTracker) {
        return installReferrerTracker.activeCount;
    }

    public static int decrementActiveCount(InstallReferrerTracker installReferrerTracker) {
        // Returns the value before the decrement; the inner lifecycle class uses these static
        // helpers to change the outer counter.
        int i = installReferrerTracker.activeCount;
        installReferrerTracker.activeCount = i - 1;
        return i;
    }

    public static int incrementActiveCount(InstallReferrerTracker installReferrerTracker) {
        // Returns the value before the increment.
        int i = installReferrerTracker.activeCount;
        installReferrerTracker.activeCount = i + 1;
        return i;
    }

    public InstallReferrerTracker(Context context, TrackerConfig trackerConfig, TrackerFlavor trackerFlavor, TaskExecutor taskExecutor) {
        super(context, trackerConfig, trackerFlavor, taskExecutor);
        this.lastRequestTime = 0;
        this.lastYybRequestTime = 0;
        // Callbacks are registered on the Application, so they see every activity in the process;
        // nothing in this class unregisters them.
        this.lifecycleCallbacks = new ActivityLifecycleTracker();
        ((Application) this.context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public final class ActivityLifecycleTracker extends LifecycleCallbacksBase {
        public OnePXActivity activity;
        public long startTime;

        public ActivityLifecycleTracker() {
            this.startTime = 0;
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            // A count of zero means no activity was started, so this start is the app coming to
            // the foreground.
            if (InstallReferrerTracker.getActiveCount(InstallReferrerTracker.this) == 0) {
                this.startTime = System.currentTimeMillis();
                NetErrorReporter.uploadPending();
            }
            InstallReferrerTracker.incrementActiveCount(InstallReferrerTracker.this);
            // Keeps a reference to the most recent started OnePXActivity.
            if (activity instanceof OnePXActivity) {
                this.activity = (OnePXActivity) activity;
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            // There is no lower bound, so a stop without a matching start takes the count below
            // zero.
            InstallReferrerTracker.decrementActiveCount(InstallReferrerTracker.this);
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            // The held reference is cleared when any activity is destroyed, not only the stored
            // one.
            if (this.activity != null) {
                this.activity = null;
            }
        }
    }
}
