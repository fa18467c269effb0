/*
 * Drives CommModule through RNBridge as JavaScript would, with the packages the app's host
 * returns, and checks its constants, user info, navigation, start-time logging and dataToJS. The
 * held user is a field on the shared UserManager instance, so logOut clears it after every test to
 * keep one test's user from reaching another. Answers come back in RNBridge.Result, whose callback
 * index tells the success callback (0) from the error one (1).
 */
package com.common.account.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.account.MyApplication;
import com.common.account.view.activity.NewReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReadableMap;
import com.lorravex.zl.common.IApplicationLifeCycleHandler;
import com.lorravex.zl.manager.UserManager;
import com.melvezo.maojiuhui.MaoJiuHuiApplication;
import com.lorravex.zl.model.data.user.UserVO;
import com.melvezo.maojiuhui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RN1: CommModule ("ReactModule") as JS calls it. */
@RunWith(RobolectricTestRunner.class)
public class CommModuleTest {
    /**
     * Each test builds its own bridge from this list, so modules never share a context between
     * tests.
     */
    static List<ReactPackage> appPackages() {
        return MyApplication.getInstance().rnHost.getPackages();
    }

    @After
    public void logOut() {
        UserManager.sharedInstance().user = null;
    }

    @Test
    public void constantsNameThePlatformAndTheServer() {
        // A null activity means the context gets no host resume, which is enough for reading
        // constants.
        RNBridge bridge = new RNBridge(null, appPackages());
        Map<String, Object> constants = bridge.module(CommModule.class).getConstants();
        // The keys "c" and "p" are used exactly as the module names them.
        assertEquals("Android", constants.get("c"));
        assertEquals(bridge.context.getString(R.string.config_platform_id), constants.get("p"));
        assertTrue(String.valueOf(constants.get("loggerUrl")).endsWith("/app/save"));
        assertTrue(constants.containsKey("httpUrl"));
    }

    @Test
    public void userInfoIsTheHeldUserOrAnEmptyMap() throws Exception {
        RNBridge bridge = new RNBridge(null, appPackages());
        // The args string is a JSON array with one object, which RNBridge turns into a native map;
        // with no user held the answer is an empty map.
        RNBridge.Result result = bridge.call("ReactModule", "getUserInfo", "[{\"refresh\":\"0\"}]");
        assertEquals(0, ((ReadableMap) result.value).toHashMap().size());

        UserVO user = new UserVO();
        user.setMobile("13800000001");
        UserManager.sharedInstance().user = user;
        result = bridge.call("ReactModule", "getUserInfo", "[{\"refresh\":\"0\"}]");
        assertEquals("13800000001", ((ReadableMap) result.value).getString("mobile"));
    }

    @Test
    public void startActivityFromJSFollowsTheRoute() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RNBridge bridge = new RNBridge(activity, appPackages());
        // Arguments are the route and a params object; the started Intent only appears after the
        // main looper is idled.
        bridge.call("ReactModule", "startActivityFromJS", "[\"/react-native\", {\"flag\":\"1\", \"RNKey\":\"wallet\"}]");
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewReactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wallet", next.getStringExtra("RNKey"));

        // finishActivity takes no arguments, and afterwards the activity must report isFinishing.
        bridge.call("ReactModule", "finishActivity", "[]");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startTimesAreLoggedOnceAfterTheAppCameToTheForeground() throws Exception {
        RNBridge bridge = new RNBridge(Robolectric.setupActivity(Activity.class), appPackages());
        // the app comes to the foreground (its activity counter is static, so an earlier test's
        // activities would hide this one's start: the app's handler is told directly)
        java.lang.reflect.Field handler = MyApplication.class.getDeclaredField("lifeCycleHandler");
        handler.setAccessible(true);
        ((IApplicationLifeCycleHandler) handler.get(MyApplication.getInstance())).onForeground();
        // onForeground must have recorded a foreground time before countInitTime is called.
        assertTrue(MaoJiuHuiApplication.lastActiveTime != 0);
        // Start and end are 1500 ms apart; the logged event must then show up in the
        // "log_collector" preferences.
        bridge.call("ReactModule", "countInitTime", "[{\"startTime\":\"1765900000000\",\"endTime\":\"1765900001500\"}]");
        assertTrue(MyApplication.getInstance().getSharedPreferences("log_collector", Context.MODE_PRIVATE).getString("EVENT_LOG", "")
                .contains("page_load_message"));
        // Expects both start times to be cleared once the event is logged, which is what keeps a
        // later call from logging again.
        assertEquals(0, MaoJiuHuiApplication.mainProcessStartTime + MaoJiuHuiApplication.lastActiveTime);
    }

    @Test
    public void dataToJSAnswersTheErrorCallbackWithoutAScreen() throws Exception {
        // The activity's Intent carries "data", which must come back unchanged through the success
        // callback, index 0.
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("data", "{\"id\":1}")).setup().get();
        RNBridge.Result result = new RNBridge(activity, appPackages()).call("ReactModule", "dataToJS", "[]");
        assertEquals(0, result.callback);
        assertEquals("{\"id\":1}", result.value);

        // Without an activity the module answers through the error callback, index 1.
        result = new RNBridge(null, appPackages()).call("ReactModule", "dataToJS", "[]");
        assertEquals(1, result.callback);
    }
}
