/*
 * Checks the server-address settings screen. It opens showing the test backend's URL. Saving a new
 * HTTP host switches RetrofitHelper to it and stores it in default SharedPreferences under
 * API_APP_URL, while APIS_APP_URL keeps the backend URL. An empty web address is refused with a
 * toast, the screen stays open and WEB_APP_URL keeps its stored value.
 */
package com.lorravex.zl.view.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.lorravex.zl.R;
import com.lorravex.zl.ZlTestSupport;
import com.lorravex.zl.model.RetrofitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerUrlSettingActivityTest {

    @Test
    public void savedHostsAreUsedAndKept() {
        Application app = ZlTestSupport.initSdk();
        ServerUrlSettingActivity activity = Robolectric.buildActivity(ServerUrlSettingActivity.class).setup().get();
        String url = ZlTestSupport.backend().url();
        // The field starts from the stored address, which initSdk points at the test backend.
        assertEquals(url, ((EditText) activity.findViewById(R.id.et_http_url)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_http_url)).setText("http://localhost:1/");
        activity.findViewById(R.id.btn_server_url_setting).performClick();
        // Draining the main looper lets anything the save posted run before the host and
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://localhost:1/", RetrofitHelper.sharedInstance().getHttpHost());
        assertEquals("http://localhost:1/", PreferenceManager.getDefaultSharedPreferences(app).getString("API_APP_URL", null));
        // Only the HTTP host was edited, so this stored address must still equal the backend URL.
        assertEquals(url, PreferenceManager.getDefaultSharedPreferences(app).getString("APIS_APP_URL", null));
    }

    @Test
    public void anEmptyHostIsRefused() {
        Application app = ZlTestSupport.initSdk();
        ServerUrlSettingActivity activity = Robolectric.buildActivity(ServerUrlSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_web_url)).setText("");
        activity.findViewById(R.id.btn_server_url_setting).performClick();
        // The toast is read right after the click, with no looper drain.
        assertEquals("请填写服务器地址", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(ZlTestSupport.backend().url(), PreferenceManager.getDefaultSharedPreferences(app).getString("WEB_APP_URL", null));
    }
}
