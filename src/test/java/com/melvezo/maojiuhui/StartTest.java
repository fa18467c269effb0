/*
 * Follows the app's start as the launcher does: launch() builds the launch screen and takes the
 * intent it started, which each test then follows. One test expects a plain start to reach the
 * main screen with the home tab selected. The other marks a user as logged in, expects the guide
 * first, and after the guide is entered expects the main screen, both right away and on the next
 * launch.
 */
package com.melvezo.maojiuhui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorravex.zl.manager.UserManager;
import com.melvezo.maojiuhui.view.activity.GuideActivity;
import com.melvezo.maojiuhui.view.activity.LaunchActivity;
import com.melvezo.maojiuhui.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: launcher, router, first-run guide and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the start made
     * by this launch.
     */
    private Intent launch() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheMainScreenWithItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MaoJiuHuiApplication);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_home)).getText().toString());
        assertEquals("资产", ((TextView) main.findViewById(R.id.tab_assets)).getText().toString());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void aLoggedInUserSeesTheGuideOnceThenTheMainScreen() {
        // A userId in the user record makes this user count as logged in, which sends the launch
        // to the guide instead of the main screen.
        UserManager.sharedInstance().updateUserVO(Collections.singletonMap("userId", "1"));
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.btn_guide_enter).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Entering the guide stores its current version under this preference key; that stored
        // value is what the later launch checks to skip the guide.
        assertEquals(GuideActivity.guideVersion, app.getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getString("guideVision", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second launch within the same test now goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
