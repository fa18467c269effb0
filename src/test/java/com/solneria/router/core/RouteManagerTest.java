/*
 * Exercises RouteManager end to end under Robolectric. Each test loads a route table from JSON
 * with an ActivityTask and a callback that records failure codes. It then routes from a real
 * Activity and reads the Intents that activity started through its shadow. The table covers a
 * plain screen, a path parameter, a redirect and a route guarded by VerifyOnceInterceptor. A
 * failed check there opens /login and waits for interceptVerifyResult or interceptCancel. The last
 * test loads the app's own router.json asset instead.
 */
package com.solneria.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solneria.router.task.ActivityTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest {

    /** Passes once it was verified; counts its checks. */
    public static class VerifyOnceInterceptor extends AbsInterceptor {
        /**
         * Static so that tests can flip it from outside the router's instance; setUp resets it,
         * since a static value outlives each test.
         */
        static boolean verified;

        public VerifyOnceInterceptor(Map<String, Object> options) {
            super(options);
        }

        /**
         * Fails until verified is set, so the first pass through /guarded fails and the route
         * waits; once the flag is true the same check passes.
         */
        @Override
        protected void checkState(RouteState state) {
            state.setState(verified ? InterceptorState.SUCCESS : InterceptorState.FAIL);
        }

        /**
         * Opens /login from the route's context, which is why the guarded tests find the plain
         * Activity class as the first started Intent.
         */
        @Override
        protected void verify() {
            RouteManager.getInstance().build("/login").withParams("isInterceptor", true).go(routeContext.getContext());
        }
    }

    /**
     * Target of /guide, /index/detail/:code and /guarded, compared with the component class name
     * of started Intents.
     */
    private static final String GUIDE = "com.solneria.util.permission.PermissionActivity";
    /**
     * Codes passed to onFail, in call order; JUnit makes a new test instance per method, so the
     * list starts empty in each test.
     */
    private final List<Integer> failures = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // RouteManager is a singleton, so state left by an earlier test is cleared first: the
        // interceptor flag and any parent context a guarded route kept.
        VerifyOnceInterceptor.verified = false;
        RouteManager.getInstance().setParentContext(null);
        // Re-initialised for each test. /old-guide has no task of its own and only redirects, and
        // /guarded names VerifyOnceInterceptor by class so the router can create it from the JSON.
        RouteManager.getInstance().initialize("{\"routes\": ["
                + "{\"url\": \"/guide\", \"taskOptions\": {\"activity\": \"" + GUIDE + "\"}},"
                + "{\"url\": \"/login\", \"taskOptions\": {\"activity\": \"" + Activity.class.getName() + "\"}},"
                + "{\"url\": \"/index/detail/:code\", \"taskOptions\": {\"activity\": \"" + GUIDE + "\"}},"
                + "{\"url\": \"/old-guide\", \"redirect\": \"/guide\"},"
                + "{\"url\": \"/guarded\", \"taskOptions\": {\"activity\": \"" + GUIDE + "\"},"
                + " \"interceptors\": [{\"clazz\": \"" + VerifyOnceInterceptor.class.getName() + "\"}]}]}",
                new IRouteCallBack() {
                    @Override
                    public void onSuccess(RouteResponse response) {
                    }

                    @Override
                    public void onFail(RouteResponse response) {
                        failures.add(response.getCode());
                    }
                }, new ActivityTask());
        // A started activity to route from; Robolectric records the Intents it starts so next()
        // can read them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next recorded Intent off the shadow's queue, or null when none is left, so each
     * call consumes one.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routeOpensItsActivityWithTheParams() {
        // The query's from=home and the withParams count both become extras, and the route URI is
        // kept under -uri-key-.
        RouteManager.getInstance().build("/guide?from=home").withParams("count", 2).go(activity);
        Intent intent = next();
        assertEquals(GUIDE, intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("from"));
        assertEquals(2, intent.getIntExtra("count", 0));
        assertTrue(intent.getStringExtra("-uri-key-").startsWith("/guide?"));
    }

    @Test
    public void pathSegmentsAndRedirectsResolve() {
        // :code binds A100 from the path into the code extra; /old-guide then reaches /guide's
        // activity through its redirect.
        RouteManager.getInstance().build("/index/detail/A100").go(activity);
        assertEquals("A100", next().getStringExtra("code"));
        RouteManager.getInstance().build("/old-guide").go(activity);
        assertEquals(GUIDE, next().getComponent().getClassName());
    }

    @Test
    public void unknownRouteFailsWithoutOpening() {
        // No route matches, so nothing starts and the first recorded failure must carry code 405.
        RouteManager.getInstance().build("/nowhere").go(activity);
        assertNull(next());
        assertEquals(405, (int) failures.get(0));
    }

    @Test
    public void failedCheckWaitsForVerificationThenGoesOn() {
        RouteManager.getInstance().build("/guarded").go(activity);
        Intent login = next();
        assertEquals(Activity.class.getName(), login.getComponent().getClassName());
        // After opening /login the route stops: nothing else starts until the verification result
        // arrives.
        assertNull(next());

        // The flag is set first so that the check now passes and the route goes on to GUIDE;
        // afterwards the parent context must be cleared.
        VerifyOnceInterceptor.verified = true;
        RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
        assertEquals(GUIDE, next().getComponent().getClassName());
        assertNull(RouteManager.getInstance().getParentContext());
    }

    @Test
    public void cancelledVerificationEndsTheRoute() {
        RouteManager.getInstance().build("/guarded").go(activity);
        // Drops the /login Intent so that the next assertion sees only what the cancel starts.
        next();
        RouteManager.getInstance().interceptCancel();
        assertNull(next());
        // Cancelling the pending verification starts nothing, reports code 203 and clears the
        // parent context.
        assertEquals(203, (int) failures.get(0));
        assertNull(RouteManager.getInstance().getParentContext());
    }

    @Test
    public void theAppsRouteTableLoadsAndNamesDeclaredScreens() throws Exception {
        java.io.InputStream in = activity.getAssets().open("router.json");
        // The \\A delimiter matches only at the start of input, so next() returns the whole asset
        // as one string.
        String json = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // Null callback and task: only parsing and lookup are exercised here.
        RouteManager.getInstance().initialize(json, null, null);
        org.json.JSONArray routes = new org.json.JSONObject(json).getJSONArray("routes");
        for (int i = 0; i < routes.length(); i++) {
            org.json.JSONObject options = routes.getJSONObject(i).optJSONObject("taskOptions");
            // a screen that is in the build must be declared, so that its route can open it
            if (options != null && options.has("activity") && loads(options.getString("activity"))) {
                // getActivityInfo throws NameNotFoundException for an activity the manifest does
                // not declare, which fails the test.
                activity.getPackageManager().getActivityInfo(new android.content.ComponentName(activity,
                        options.getString("activity")), 0);
            }
        }
        // The app's table must resolve the root path; findRoute gets an empty params map.
        assertTrue(ConfigManager.getInstance().findRoute("/", new java.util.HashMap<String, Object>()) != null);
    }

    /**
     * True when the class is on the test classpath, so screens that are not in this build are
     * skipped rather than looked up.
     */
    private static boolean loads(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
