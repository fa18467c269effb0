package com.melvezo.maojiuhui.rn;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.app.sdk.ReactBridge;
import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableMap;
import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.MyApplication;
import com.melvezo.maojiuhui.staging.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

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
import static org.robolectric.Shadows.shadowOf;

/** RN3 to RN5 in their host, the template chain, whose Application fills AppConfig2 and is TemplateApplication. */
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

    /** Opening WeChat answers JS once the screen in front starts it; with no screen in front the call is refused. */
    @Test
    public void openingWeChatAnswersItsPromise() throws Exception {
        RNBridge.Result open = bridge.call(bridge.module(WxOAuthModule.class), "openWx", "[{}]");
        assertTrue(open.done);
        assertNotNull(shadowOf(screen).getNextStartedActivity());

        RNBridge noScreen = new RNBridge(null, ReactBridge.getInstance().getPackages());
        RNBridge.Result refused = noScreen.call(noScreen.module(WxOAuthModule.class), "openWx", "[{}]");
        assertNotNull(refused.error);
    }

    /**
     * A mini program's message WeChat opens the app with is read by JS once; sharing to WeChat,
     * which isn't installed, shows the toast that says so (its text is hidden, so empty).
     */
    @Test
    public void weChatExtInfoIsReadOnceAndSharingFindsNoWeChat() throws Exception {
        ShowMessageFromWX.Req fromWeChat = new ShowMessageFromWX.Req();
        fromWeChat.message = new WXMediaMessage();
        fromWeChat.message.messageExt = "{\"channel\":\"mini\"}";
        Robolectric.setupActivity(WXEntryActivity.class).onReq(fromWeChat);
        RNBridge.Result info = bridge.call(bridge.module(WxOAuthModule.class), "getWxExtinfo", "[{}]");
        assertEquals("{\"channel\":\"mini\"}", ((ReadableMap) info.value).getString(""));
        RNBridge.Result again = bridge.call(bridge.module(WxOAuthModule.class), "getWxExtinfo", "[{}]");
        assertEquals("", ((ReadableMap) again.value).getString(""));

        bridge.call(bridge.module(WxMinAppModule.class), "share", "[{}, {}]");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    /** Sharing to, opening and sending a file to a mini program answer JS once handed on. */
    @Test
    public void miniProgramCallsAnswerTheirPromises() throws Exception {
        assertTrue(bridge.call(bridge.module(WxMinAppModule.class), "share", "[{}, {}]").done);
        assertTrue(bridge.call(bridge.module(WxMinAppModule.class), "call", "[{}, {}]").done);
        assertTrue(bridge.call(bridge.module(WxMinAppModule.class), "shareFile", "[{}, {}]").done);
    }

    /** With WeChat installed, a mini program launch without a type is handed on, as the release version. */
    @Test
    public void miniProgramWithoutATypeIsLaunchedWhenWeChatIsInstalled() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        assertTrue(bridge.call(bridge.module(WxMinAppModule.class), "call", "[{}, {}]").done);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** No signed-in user is stored (UserInfoStore), so no QR code is drawn and the answer is empty. */
    @Test
    public void posterWithoutASignedInUserIsEmpty() throws Exception {
        RNBridge.Result poster = bridge.call("InviteFriendModule", "getUserInviteFriendPoster", "[\"\", \"https://example.org/i?c=1\"]");
        assertEquals(0, ((ReadableMap) poster.value).toHashMap().size());
    }

    /** A poster whose picture can't be loaded is answered, empty as one without a QR code. */
    @Test
    public void posterWhosePictureFailsToLoadIsAnswered() throws Exception {
        RNBridge.Result poster = bridge.call("InviteFriendModule", "getUserInviteFriendPoster", "[\"file:///nonexistent/poster.png\", \"https://example.org/i?c=1\"]");
        assertTrue(ZlTestSupport.waitFor(() -> poster.done));
        assertEquals(0, ((ReadableMap) poster.value).toHashMap().size());
    }

    /** With no screen in front, posters whose picture must be loaded are refused. */
    @Test
    public void posterWithNoScreenInFrontIsRefused() throws Exception {
        RNBridge noScreen = new RNBridge(null, ReactBridge.getInstance().getPackages());
        assertNotNull(noScreen.call("InviteFriendModule", "getUserInviteFriendPoster", "[\"https://example.org/p.png\", \"https://example.org/i?c=1\"]").error);
        assertNotNull(noScreen.call("InviteFriendModule", "getRecommendInfo", "[{\"\": \"https://example.org/p.png\"}]").error);
    }

    /** A recommendation poster whose product picture can't be loaded is answered too. */
    @Test
    public void recommendPosterWhosePictureFailsToLoadIsAnswered() throws Exception {
        RNBridge.Result poster = bridge.call("InviteFriendModule", "getRecommendInfo", "[{\"\": \"file:///nonexistent/poster.png\"}]");
        assertTrue(ZlTestSupport.waitFor(() -> poster.done));
        assertEquals(0, ((ReadableMap) poster.value).toHashMap().size());
    }
}
