/*
 * Checks that WeChat's entry activity name under the app's package is an alias pointing at the
 * staging WXEntryActivity, and that a ShowMessageFromWX request reaching it leaves its messageExt
 * in WxOAuthModule.extInfo and finishes the screen.
 */
package com.melvezo.maojiuhui.staging.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.melvezo.maojiuhui.rn.WxOAuthModule;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatFindsTheCallbackUnderTheAppIdAndItsMessageKeepsItsExtInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The component is built from the application's own package name, so the lookup finds the
        // alias wherever the build places it; targetActivity is only set on an alias, so the
        // assertion fails if the name is a plain activity.
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"), PackageManager.GET_META_DATA);
        assertEquals(WXEntryActivity.class.getName(), info.targetActivity);

        // An empty intent is enough because the request is handed straight to onReq rather than
        // read from the launch intent.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"channel\":\"c1\"}";
        activity.onReq(req);
        assertEquals("{\"channel\":\"c1\"}", WxOAuthModule.extInfo);
        // The activity must finish by itself after handling one request.
        assertTrue(activity.isFinishing());
        assertNotNull(WxOAuthModule.extInfo);
    }
}
