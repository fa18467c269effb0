package com.lorravex.zl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorravex.zl.model.RetrofitHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in on a free port, a fresh one for each test (each has its own Application), points the app's own host settings at it
 * (the manifest's Application has started the SDK); waits for requests by running the main looper.
 */
public final class ZlTestSupport {

    private static BackendServer backend;
    private static Application backendApp;

    private ZlTestSupport() {
    }

    public static BackendServer backend() {
        Application app = RuntimeEnvironment.getApplication();
        if (backend == null || backendApp != app) {
            if (backend != null) {
                backend.stop();
            }
            backend = BackendServer.start(0);
            backendApp = app;
        }
        return backend;
    }

    /** The app's hosts point at the backend, as the server-host setting saves them: preferences, then the HTTP clients rebuilt. */
    public static Application initSdk() {
        com.melvezo.maojiuhui.AppTestSupport.enableClicks();
        Application app = RuntimeEnvironment.getApplication();
        String url = backend().url();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("API_APP_URL", url).putString("APIS_APP_URL", url).putString("WEB_APP_URL", url).commit();
        RetrofitHelper helper = RetrofitHelper.sharedInstance();
        helper.setHttpHost(url);
        helper.setHttpsHost(url);
        helper.setHttpWebHost(url);
        helper.init(app);
        return app;
    }

    /** Runs the main looper until the condition holds; false after 30 s (a loaded machine is slow). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
