package com.melvezo.maojiuhui.rn;

import android.app.Activity;
import android.content.Intent;

import com.app.sdk.CustomerServiceHelper;
import com.app.sdk.ReactBridge;
import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.MyApplication;
import com.melvezo.maojiuhui.staging.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** RN3 to RN5 and the customer-service notices in their host, the template chain, whose Application fills AppConfig2 and is TemplateApplication. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class TemplateRnModulesTest {
    private final Activity screen = Robolectric.setupActivity(Activity.class);
    private final RNBridge bridge = new RNBridge(screen, ReactBridge.getInstance().getPackages());

    @Test
    public void weChatLoginWaitsForWeChatsAnswerWhichResolvesIt() throws Exception {
        RNBridge.Result login = bridge.call("WxOAuthModule", "wxOAuth", "[{}]");
        assertFalse(login.done);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code";
        Robolectric.setupActivity(WXEntryActivity.class).onResp(resp);
        assertTrue(login.done);
    }

    @Test
    public void weChatExtInfoIsReadOnceAndSharingFindsNoWeChat() throws Exception {
        WxOAuthModule.extInfo = "from-wechat";
        RNBridge.Result info = bridge.call(bridge.module(WxOAuthModule.class), "getWxExtinfo", "[{}]");
        assertEquals("from-wechat", ((ReadableMap) info.value).getString(""));
        assertEquals("", WxOAuthModule.extInfo);

        bridge.call(bridge.module(WxMinAppModule.class), "share", "[{}, {}]");
        assertNotNull(ShadowToast.getLatestToast());
    }

    /** A tapped customer-service notification reaches JS through CustomerServiceModule. */
    @Test
    public void customerServiceNotificationReachesJS() {
        assertTrue(CustomerServiceHelper.getInstance().handleNotifyIntent(new Intent().putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", "")));
        assertTrue(bridge.toJS.toString(), bridge.toJS.get(0).contains("NotifyReminder"));
    }

    /** No signed-in user is stored (UserInfoStore), so no QR code is drawn and the answer is empty. */
    @Test
    public void posterWithoutASignedInUserIsEmpty() throws Exception {
        RNBridge.Result poster = bridge.call("InviteFriendModule", "getUserInviteFriendPoster", "[\"\", \"https://example.org/i?c=1\"]");
        assertEquals(0, ((ReadableMap) poster.value).toHashMap().size());
    }
}
