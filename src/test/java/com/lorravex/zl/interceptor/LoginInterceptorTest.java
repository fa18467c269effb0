/*
 * Sends the same guarded route from a bare host activity and reads which screen it started. Signed
 * out, the route opens the login screen. After AppTestSupport.login(), it opens the
 * update-password screen.
 */
package com.lorravex.zl.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorravex.zl.view.activity.account.UpdateLoginPasswordActivity;
import com.melvezo.maojiuhui.AppTestSupport;
import com.melvezo.maojiuhui.view.activity.user.CustomLoginActivity;
import com.solneria.router.core.RouteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A route router.json guards with the login asks for the app's log-in screen first; a logged-in user passes. */
@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A fresh host per test keeps one test's started intents from showing up in the other.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String routeTo(String url) {
        RouteManager.getInstance().build(url).go(activity);
        // Routing may post its work to the main looper, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null means the route started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aGuardedRouteAsksForLoginFirst() {
        assertEquals(CustomLoginActivity.class.getName(), routeTo("/user/update-password"));
    }

    @Test
    public void aLoggedInUserPassesTheGuard() {
        AppTestSupport.login();
        assertEquals(UpdateLoginPasswordActivity.class.getName(), routeTo("/user/update-password"));
    }
}
