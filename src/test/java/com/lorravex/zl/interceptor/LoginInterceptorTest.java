package com.lorravex.zl.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.account.ServerUrlSettingActivity;
import com.lorravex.zl.view.activity.user.LoginActivity;
import com.solneria.router.core.RouteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginInterceptorTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ZlTestSupport.initSdk();
        RouteManager.getInstance().initialize("{\"routes\": ["
                + "{\"url\": \"/login\", \"taskOptions\": {\"activity\": \"" + LoginActivity.class.getName() + "\"}},"
                + "{\"url\": \"/host-url\", \"taskOptions\": {\"activity\": \"" + ServerUrlSettingActivity.class.getName() + "\"},"
                + " \"interceptors\": [{\"clazz\": \"" + LoginInterceptor.class.getName() + "\", \"params\": {}}]}]}",
                null, new APPActivityTask());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String routeTo(String url) {
        RouteManager.getInstance().build(url).go(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aGuardedRouteAsksForLoginFirst() {
        assertEquals(LoginActivity.class.getName(), routeTo("/host-url"));
    }

    @Test
    public void aLoggedInUserPassesTheGuard() {
        UserManager.sharedInstance().updateUserVO(Collections.singletonMap("userId", "u1"));
        assertEquals(ServerUrlSettingActivity.class.getName(), routeTo("/host-url"));
    }
}
