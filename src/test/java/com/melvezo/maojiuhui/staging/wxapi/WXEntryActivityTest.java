package com.melvezo.maojiuhui.staging.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableMap;
import com.melvezo.maojiuhui.rn.WxOAuthModule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatFindsTheCallbackUnderTheAppIdAndAnAuthAnswerResolvesTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"), PackageManager.GET_META_DATA);
        assertEquals(WXEntryActivity.class.getName(), info.targetActivity);

        final List<Object> resolved = new ArrayList<>();
        WxOAuthModule.promise = new PromiseImpl(null, null) {
            @Override
            public void resolve(Object value) {
                resolved.add(value);
            }
        };
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.errCode = 0;
        activity.onResp(resp);
        assertTrue(resolved.get(0) instanceof WritableMap);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageFromWeChatKeepsItsExtInfo() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"channel\":\"c1\"}";
        activity.onReq(req);
        assertEquals("{\"channel\":\"c1\"}", WxOAuthModule.extInfo);
        assertTrue(activity.isFinishing());
        assertNotNull(WxOAuthModule.extInfo);
    }
}
