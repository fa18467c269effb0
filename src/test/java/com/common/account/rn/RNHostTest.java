/*
 * Checks the React Native host that MyApplication builds: its packages register the expected
 * modules and a view manager, MainActivity's home tab uses the host's ReactInstanceManager once a
 * bundle file exists, and the "/react-native" route picks an activity by its flag. It also checks
 * that MyReactActivity shows a ReactRootView and passes new intents on to JS. RNBridge supplies
 * the JS side so modules and emitted events can be inspected.
 */
package com.common.account.rn;

import android.app.Activity;
import android.content.Intent;

import com.common.account.MyApplication;
import com.common.account.view.activity.MyReactActivity;
import com.common.account.view.activity.NewReactActivity;
import com.facebook.react.ReactRootView;
import com.melvezo.maojiuhui.view.activity.MainActivity;
import com.melvezo.maojiuhui.view.fragment.home.RNHomeFragment;
import android.support.v4.app.Fragment;
import com.solneria.router.core.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: the host the app builds, the packages it registers, its screens and the "/react-native" route. */
@RunWith(RobolectricTestRunner.class)
public class RNHostTest {

    @Test
    public void hostRegistersTheAppModulesAndViews() {
        RNBridge bridge = new RNBridge(null, MyApplication.getInstance().rnHost.getPackages());
        // "ReactModule" is CommModule's JavaScript name, as CommModuleTest also calls it.
        assertTrue(bridge.modules.get("ReactModule") instanceof CommModule);
        assertTrue(bridge.modules.containsKey("MaojiuhuiModule"));
        assertTrue(bridge.modules.containsKey("RNUserLocation"));
        assertTrue(bridge.modules.containsKey("IMPhotoModule"));
        assertTrue(bridge.modules.containsKey("RNDeviceInfo"));
        // View managers are keyed by their getName value.
        assertTrue(bridge.viewManagers.containsKey("RNTCustomerServiceView"));
    }

    @Test
    public void withABundleTheMainTabsRunOnTheHostsPreloadedInstance() throws Exception {
        // A one-byte bundle file written before MainActivity is set up, so the tabs find a bundle
        // when they start.
        File bundle = new File(MyApplication.getInstance().getFilesDir(), "rn/index.android.bundle");
        bundle.getParentFile().mkdirs();
        Files.write(bundle.toPath(), "x".getBytes());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RNFragment home = null;
        // Keeps the last RNHomeFragment found; if none is found, home stays null and the assertion
        // below throws NullPointerException.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            home = tab instanceof RNHomeFragment ? (RNFragment) tab : home;
        }
        assertEquals(MyApplication.getInstance().rnHost.getReactInstanceManager(), home.rootView.getReactInstanceManager());
    }

    @Test
    public void reactNativeRouteOpensTheScreenItsFlagNames() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // flag "1" must open NewReactActivity; flag "0" with an RNKey must open MyReactActivity
        // with RNType "jump".
        RouteManager.getInstance().build("/react-native").withParams("flag", "1").go(activity);
        // The start only appears after the main looper is idled.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewReactActivity.class.getName(), next.getComponent().getClassName());

        RouteManager.getInstance().build("/react-native").withParams("flag", "0").withParams("RNKey", "wallet").go(activity);
        ShadowLooper.idleMainLooper();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyReactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jump", next.getStringExtra("RNType"));
        assertEquals("wallet", next.getStringExtra("RNKey"));
    }

    @Test
    public void reactScreenShowsItsRootAndHandsNewIntentsToJS() {
        Intent start = new Intent(MyApplication.getInstance(), MyReactActivity.class).putExtra("RNKey", "wallet");
        ActivityController<MyReactActivity> controller = Robolectric.buildActivity(MyReactActivity.class, start).setup();
        MyReactActivity activity = controller.get();
        // The root view is expected as the first child of the content frame, carrying the RNKey
        // from the start Intent as an app property.
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("wallet", root.getAppProperties().getString("RNKey"));

        // Built after the activity, with it as the current activity, so the event caused by the
        // new Intent is recorded in this bridge's toJS.
        RNBridge bridge = new RNBridge(activity, MyApplication.getInstance().rnHost.getPackages());
        controller.newIntent(new Intent().putExtra("RNType", "userInfoChange"));
        // Reads the last recorded event; if nothing was sent, this throws
        // IndexOutOfBoundsException.
        String sent = bridge.toJS.get(bridge.toJS.size() - 1);
        assertTrue(sent, sent.contains("EventReminder") && sent.contains("userInfoChange") && sent.contains("ReactTag"));
    }
}
