package com.melvezo.maojiuhui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.paymentsdk.PaymentInitBuilder;
import com.lorravex.zl.view.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The app's tests: the backend stand-in on a free port, the app's host settings pointed at it,
 * the SDK started as the app starts it, and a login through the login screen.
 */
public final class AppTestSupport {
    private static BackendServer backend;

    private AppTestSupport() {
    }

    public static BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        return backend;
    }

    public static Application initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        String url = backend().url();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("API_APP_URL", url).putString("APIS_APP_URL", url).putString("WEB_APP_URL", url).commit();
        PaymentInitBuilder.getInstance().initialize(app, "mjh-local-key", "mjh-local-secret");
        return app;
    }

    /** Logs the seed user in through the login screen. */
    public static void login() {
        initSdk();
        if (UserManager.sharedInstance().isLogin()) {
            return;
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_non_encryption)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        if (!waitFor(() -> UserManager.sharedInstance().isLogin())) {
            throw new AssertionError("login failed");
        }
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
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
