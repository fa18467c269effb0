/*
 * Opens the web screen through the /webview route and finds its WebView by walking the view tree.
 * It then drives the page's JavaScript bridge directly from Java. A route call must start the
 * product detail. A share-info call must make a share action appear, whose dialog ends in the
 * not-installed toast when its first share item is tapped. find() is the depth-first search used
 * both for the WebView and for the share label.
 */
package com.melvezo.maojiuhui.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorravex.zl.ZlTestSupport;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.TradeTestSupport;
import com.melvezo.maojiuhui.view.activity.product.DetailActivity;
import com.melvezo.maojiuhui.view.dialog.ShareDialog;
import com.solneria.router.core.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An H5 page reaches the app through its "android" object: it routes into the app's screens
 * and offers a share button with its share data; sharing it to WeChat, which the device
 * lacks, is refused with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshWebActivityTest {

    /** The first view under root that the test picks. */
    private static View find(View view, java.util.function.Predicate<View> pick) {
        // Pre-order and depth-first: a matching group is returned before its children, and
        // children are tried in index order. The first match in layout order wins, and null means
        // nothing in the tree matched.
        if (pick.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), pick);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void thePageRoutesIntoTheAppAndShares() {
        ZlTestSupport.initSdk();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the ending of the loaded URL is checked below, since the route's relative url is
        // what the test controls.
        RouteManager.getInstance().build("/webview").withParams("url", "h5/page.html").go(from);
        Intent intent = TradeTestSupport.started(from, SmartRefreshWebActivity.class);
        SmartRefreshWebActivity page = Robolectric.buildActivity(SmartRefreshWebActivity.class, intent).setup().get();
        WebView web = (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("h5/page.html"));
        // Robolectric keeps the objects passed to addJavascriptInterface, and the page's bridge is
        // registered under the name "android".
        AndroidInterface android = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");

        // Calls the bridge as the page's script would, with a route path that carries the product
        // id JW2019A.
        android.routeAndroidApp("/product/detail/JW2019A");
        assertEquals("JW2019A", TradeTestSupport.started(page, DetailActivity.class).getStringExtra("id"));

        // The JSON marks the page shareable and gives share info keyed by channel. shareData is
        // set from it asynchronously, hence the wait that follows.
        android.isShowShareBtn("{\"shareable\":true,\"info\":{\"WEIXIN\":{\"title\":\"年份酒上新\",\"link\":\"http://127.0.0.1/h5\"}}}");
        assertTrue(ZlTestSupport.waitFor(() -> page.shareData != null));
        View action = find(page.getWindow().getDecorView(), v -> v instanceof TextView && "分享".equals(((TextView) v).getText().toString()));
        while (!action.isClickable()) action = (View) action.getParent();
        // The loop above climbs from the 分享 label to its first clickable ancestor, because the
        // text view itself need not take clicks.
        TradeTestSupport.click(action);
        ShareDialog share = TradeTestSupport.shownFragment(page, ShareDialog.class);
        // ll_wxhy is the same share item id the invite screen uses for this channel.
        TradeTestSupport.click(share.getDialog().findViewById(R.id.ll_wxhy));
        assertTrue(ZlTestSupport.waitFor(() -> "您还未安装微信客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }
}
