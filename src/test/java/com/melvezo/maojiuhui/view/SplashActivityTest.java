package com.melvezo.maojiuhui.view;

import android.content.Intent;
import android.net.Uri;

import com.app.sdk.ApiClient;
import com.app.sdk.HotSourceManager;
import com.melvezo.maojiuhui.MyApplication;
import com.melvezo.maojiuhui.receiver.XiaoMiPushMessageReceiver;
import com.solneria.template.TemplateApplication;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash as a tapped Xiaomi notification opens it: it checks the backend for hot resources,
 * shows its ad and goes on. Its start route is hidden, so the router opens nothing after it; with a
 * data URI it opens the main screen with that URI. Its own sandbox (StartupCache instrumented too)
 * keeps out the React hosts that earlier tests' Applications left in StartupCache's static list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = {"com.melvezo.maojiuhui.MyApplication", "com.app.sdk.StartupCache"})
public class SplashActivityTest {
    @Test
    public void pushClickOpensTheSplashWhichGoesOnAndADataUriLeadsToTheMainScreen() throws Exception {
        TemplateApplication app = TemplateApplication.getInstance();
        BackendServer backend = BackendServer.start(0);
        try {
            ApiClient.getInstance().init(app, "", "", backend.url(), null, null);
            new XiaoMiPushMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage("{\"\":{\"\":\"/deal/buy\"}}", null, null, null));
            SplashActivity splash = launch(shadowOf(app).getNextStartedActivity());
            assertTrue(splash.isFinishing());

            Intent withUri = new Intent(app, SplashActivity.class).setData(Uri.parse("maojiuhui://app/product/detail?id=5"));
            Intent next = shadowOf(launch(withUri)).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(withUri.getData(), next.getData());
        } finally {
            backend.stop();
        }
    }

    /** Brought to the front, the splash ends at once; the download it started still reports progress. */
    @Test
    public void broughtToFrontSplashOutlivesTheDownloadsProgress() throws Exception {
        TemplateApplication app = TemplateApplication.getInstance();
        BackendServer backend = BackendServer.start(0);
        try {
            ApiClient.getInstance().init(app, "", "", backend.url(), null, null);
            Intent intent = new Intent(app, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
            assertTrue(splash.isFinishing());
            long end = System.currentTimeMillis() + 10000;
            while (!splash.hotUpdateDone && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(splash.hotUpdateDone);
            HotSourceManager.getInstance().updateListener.onProgress("", 50);
        } finally {
            backend.stop();
        }
    }

    private static SplashActivity launch(Intent intent) throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent);
        try {
            controller.create();
        } catch (NullPointerException hiddenServiceName) {
            // onCreate ends by asking for a system service under a hidden name, which gives none
        }
        SplashActivity splash = controller.get();
        long end = System.currentTimeMillis() + 10000;
        while (!splash.navigated && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(splash.navigated);
        return splash;
    }
}
