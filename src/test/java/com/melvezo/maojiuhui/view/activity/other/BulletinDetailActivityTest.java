/*
 * Opens the bulletin detail screen for bulletin id 1 and checks that the HTML it hands to its web
 * view contains the expected service-hours sentence. The HTML is read back through Robolectric's
 * ShadowWebView.
 */
package com.melvezo.maojiuhui.view.activity.other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorravex.zl.ZlTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A bulletin's detail page loads the bulletin's text into its web view. */
@RunWith(RobolectricTestRunner.class)
public class BulletinDetailActivityTest {

    @Before
    public void setUp() {
        // Runs before each test in this class, so the SDK is ready before the activity is built.
        ZlTestSupport.initSdk();
    }

    @Test
    public void showsTheBulletinText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletinDetailActivity.class).putExtra("bulletinId", "1");
        BulletinDetailActivity activity = Robolectric.buildActivity(BulletinDetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.wvBulletin);
        // The content arrives asynchronously, so the test polls until loadDataWithBaseURL has been
        // called. The result is asserted, so a page that never loads fails the test here rather
        // than with a null below.
        assertTrue(ZlTestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        // Only the data argument of that last call is checked, not its base URL or MIME type.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("客服服务时间为每日9:00至21:00"));
    }
}
