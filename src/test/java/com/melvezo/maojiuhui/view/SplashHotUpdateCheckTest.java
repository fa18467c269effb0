/*
 * Runs HotSourceManager.start against a local BackendServer and waits for its ready callback. A
 * reachable backend must leave an empty hot-source list; once the backend is stopped the callback
 * must still fire, but the list stays null, which tells a failed check apart from an empty answer.
 * A second test counts the ready calls to prove the splash is released once per check.
 */
package com.melvezo.maojiuhui.view;

import com.app.sdk.ApiClient;
import com.app.sdk.HotSourceManager;
import com.melvezo.maojiuhui.MyApplication;
import com.solneria.template.TemplateApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The splash's hot-update check (SplashActivity.startHotSourceDownload): it asks the backend for
 * the hot resources and lets the splash go on when the answer is in, and also when the backend
 * can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class SplashHotUpdateCheckTest {
    @Test
    public void checkTakesTheBackendsListAndLetsTheSplashGoOnEvenWhenTheBackendIsDown() throws Exception {
        TemplateApplication app = TemplateApplication.getInstance();
        BackendServer backend = BackendServer.start(0);
        try {
            // Points ApiClient at the stub backend, so the check's request reaches it.
            ApiClient.getInstance().init(app, "", "", backend.url(), null, null);
            // A one-element array lets the anonymous callback set a flag the test method can read.
            final boolean[] ready = new boolean[1];
            HotSourceManager.ReadyCallback callback = new HotSourceManager.ReadyCallback() {
                @Override
                public void onReady() {
                    ready[0] = true;
                }

                @Override
                public void onProgress(int progress) {
                }
            };
            // Clearing the manager's list first makes the assertion reflect this run rather than a
            // value left by another test.
            HotSourceManager.getInstance().hotSources = null;
            HotSourceManager.getInstance().start(app, callback, "/");
            await(ready);
            assertTrue(HotSourceManager.getInstance().getHotSources().isEmpty());

            // Stopping the backend makes the next check's request fail.
            backend.stop();
            ready[0] = false;
            HotSourceManager.getInstance().hotSources = null;
            HotSourceManager.getInstance().start(app, callback, "/");
            await(ready);
            // After a failed request the list stays null, unlike the empty list from a successful
            // answer.
            assertNull(HotSourceManager.getInstance().getHotSources());
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            backend.stop();
        }
    }

    @Test
    public void checkLetsTheSplashGoOnOnlyOnce() throws Exception {
        TemplateApplication app = TemplateApplication.getInstance();
        BackendServer backend = BackendServer.start(0);
        try {
            ApiClient.getInstance().init(app, "", "", backend.url(), null, null);
            final boolean[] ready = new boolean[1];
            final int[] readyCalls = new int[1];
            HotSourceManager.ReadyCallback callback = new HotSourceManager.ReadyCallback() {
                @Override
                public void onReady() {
                    ready[0] = true;
                    readyCalls[0]++;
                }

                @Override
                public void onProgress(int progress) {
                }
            };
            HotSourceManager.getInstance().start(app, callback, "/");
            await(ready);
            // Draining the main looper once more lets any second posted onReady run before the
            // count is read.
            ShadowLooper.idleMainLooper();
            assertEquals(1, readyCalls[0]);
        } finally {
            backend.stop();
        }
    }

    /**
     * Polls for up to 10 seconds, sleeping 20 ms and then running the main looper's queued work
     * each time, because callbacks posted to the main thread only run under Robolectric when it is
     * idled; the final assertion turns a timeout into a failure.
     */
    private static void await(boolean[] flag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!flag[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(flag[0]);
    }
}
