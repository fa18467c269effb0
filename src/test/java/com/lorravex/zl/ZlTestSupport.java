package com.lorravex.zl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorravex.zl.paymentsdk.PaymentInitBuilder;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in on a free port, a fresh one for each test (each has its own Application), points the SDK's own host settings at it and
 * initialises the SDK as the app does; waits for requests by running the main looper.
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

    /** The app's host preferences point at the backend; then the SDK starts with the manifest's key. */
    public static Application initSdk() {
        com.melvezo.maojiuhui.AppTestSupport.enableClicks();
        Application app = RuntimeEnvironment.getApplication();
        String url = backend().url();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("API_APP_URL", url).putString("APIS_APP_URL", url).putString("WEB_APP_URL", url).commit();
        PaymentInitBuilder.getInstance().initialize(app, "mjh-local-key", "mjh-local-secret");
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
