package com.melvezo.maojiuhui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.LoginActivity;

import org.robolectric.Robolectric;

/**
 * The app's tests, on top of ZlTestSupport (backend stand-in, SDK start, waiting): a login of
 * the seed user through the login screen, and the next screen a screen started.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void login() {
        ZlTestSupport.initSdk();
        if (UserManager.sharedInstance().isLogin()) {
            return;
        }
        enableClicks();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_non_encryption)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen closes once the user info that follows the login is back: left running, it
        // would bring this backend's session into the next test.
        if (!ZlTestSupport.waitFor(() -> UserManager.sharedInstance().isLogin() && login.isFinishing())) {
            throw new AssertionError("login failed");
        }
    }

    /**
     * Logs in the given seed user through the app's own log-in screen, as the login guard opens it
     * (the user logged in before, if another, is logged out first).
     */
    public static void loginAs(String mobile) {
        ZlTestSupport.initSdk();
        UserManager users = UserManager.sharedInstance();
        if (users.isLogin() && mobile.equals(users.user.getMobile())) {
            return;
        }
        if (users.isLogin()) {
            users.logOut(org.robolectric.RuntimeEnvironment.getApplication());
        }
        enableClicks();
        Activity login = Robolectric.buildActivity(com.melvezo.maojiuhui.view.activity.user.CustomLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd_non_encryption)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        if (!ZlTestSupport.waitFor(() -> users.isLogin() && mobile.equals(users.user.getMobile()) && login.isFinishing())) {
            throw new AssertionError("login failed: " + mobile);
        }
    }

    /**
     * ButterKnife turns clicks back on through a runnable posted after each click; one left over
     * from an earlier test's looper never runs, so clicks are turned back on here.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return out;
        }
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view with the text under root, null when there is none. */
    public static android.view.View withText(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the text under root, or the row around it that takes the click. */
    public static void clickText(android.view.View root, String text) {
        android.view.View view = withText(root, text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        enableClicks();
        view.performClick();
    }

    /** The texts the activity shows. */
    public static java.util.List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(activity.getWindow().getDecorView());
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
