/*
 * Shows one bulletin as HTML in a WebView. initEventAndData sets up the WebView and the title bar,
 * reads "bulletinId" from the intent and fetches the detail through OtherService.
 * ShowLoadingAction runs when the request is subscribed, and BulletinDetailSubscriber passes the
 * returned content to loadWebView. startActivity opens the screen through the router path
 * "/bulletin-detail" rather than an explicit Intent, passing bulletinId as a parameter.
 */
package com.melvezo.maojiuhui.view.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.service.OtherService;
import com.melvezo.maojiuhui.util.HtmlFormatUtil;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.view.DefaultTitleBar;

public class BulletinDetailActivity extends SimpleActivity {

    @BindView(R.id.bar_bulletin)
    DefaultTitleBar barBulletin;
    @BindView(R.id.wv_bulletin)
    WebView wvBulletin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bulletin_detail;
    }

    @Override
    protected void initEventAndData() {
        WebSettings setting = wvBulletin.getSettings();
        setting.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        barBulletin.setTitle("详情");
        barBulletin.setDividerColor(getResources().getColor(R.color.C17));

        Intent intent = getIntent();
        String bulletinId = intent.getStringExtra("bulletinId");
        // A missing extra gives a null id, which is passed to the request unchanged.
        getData(bulletinId);
    }

    private void getData(String bulletinId) {
        // doOnSubscribe runs ShowLoadingAction as the request starts; BulletinDetailSubscriber
        // dismisses Loading in onFinish, so the two bracket the request.
        addSubscribe(
                retrofitHelper.createHttpService(OtherService.class)
                        .getBulletinDetail(bulletinId)
                        .doOnSubscribe(new ShowLoadingAction(this))
                        .subscribe(new BulletinDetailSubscriber(this))
        );
    }

    public void loadWebView(String html) {
        String mime = "text/html";
        String encoding = "utf-8";
        String up_html = html;
        // The HTML is first reformatted by HtmlFormatUtil.FormatPaddingAddImage; it is loaded as
        // text/html in utf-8 with no history URL.
        wvBulletin.loadDataWithBaseURL("", HtmlFormatUtil.FormatPaddingAddImage(up_html), mime, encoding, null);
    }

    public static void startActivity(Context context, String bulletinId) {
        RouteManager.getInstance()
                .build("/bulletin-detail")
                .withParams("bulletinId", bulletinId)
                .go(context);
    }
}
